package dev.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A network discovery datagram: a request (type 0) or a response (type 1) with string attributes.
 */
public class NetworkDiscoveryPacket {

	/** The request type. */
	public static final byte TYPE_REQUEST = 0;

	/** The response type. */
	public static final byte TYPE_RESPONSE = 1;

	protected static final int MAGIC = 0x4a504e44;

	public NetworkDiscoveryPacket(String signature, long hostID, long timestamp, byte type) {

		fSignature = signature;
		fHostID = hostID;
		fTimestamp = timestamp;
		fType = type;
	}

	protected String fSignature;

	protected long fHostID;

	protected long fTimestamp;

	protected byte fType;

	protected Map fAttributes = new HashMap();

	public String getSignature() {

		return fSignature;
	}

	public long getHostID() {

		return fHostID;
	}

	public long getTimestamp() {

		return fTimestamp;
	}

	public byte getType() {

		return fType;
	}

	/** Gets the attributes (<code>String</code> to <code>String</code>). */
	public Map getAttributes() {

		return fAttributes;
	}

	/** Gets the datagram bytes of the packet. */
	public byte[] toBytes() {

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bos);
			out.writeInt(MAGIC);
			out.writeByte(fType);
			out.writeUTF(fSignature != null ? fSignature : "");
			out.writeLong(fHostID);
			out.writeLong(fTimestamp);
			out.writeInt(fAttributes.size());
			for (Iterator i = fAttributes.entrySet().iterator(); i.hasNext(); ) {
				Map.Entry e = (Map.Entry)i.next();
				out.writeUTF(String.valueOf(e.getKey()));
				out.writeUTF(String.valueOf(e.getValue()));
			}
			out.flush();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/** Parses a packet from datagram bytes.
	 * @throws IOException if the bytes are not a discovery packet. */
	public static NetworkDiscoveryPacket fromBytes(byte[] bytes, int offset, int length) throws IOException {

		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes, offset, length));
		if (in.readInt() != MAGIC)
			throw new IOException("Not a network discovery packet");
		byte type = in.readByte();
		NetworkDiscoveryPacket packet = new NetworkDiscoveryPacket(in.readUTF(), in.readLong(), in.readLong(), type);
		for (int i = in.readInt(); i > 0; i--)
			packet.fAttributes.put(in.readUTF(), in.readUTF());
		return packet;
	}
}
