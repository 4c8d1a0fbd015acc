package com.jp.protection.pub.pro.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * Checks the number of copies of a license running on the LAN. Every running
 * copy broadcasts (UDP) an announcement each period, with a digest of the
 * product, license number and signature, and counts the copies it hears.
 * The copies started last beyond the number of copies allowed are told
 * <code>numberCopiesViolation</code>. Host policy: 1 every running copy counts,
 * 2 the copies of one host count as one, 3 the copies of one user count as one.<br />
 * The target address and port are the system properties
 * {@link #PROPERTY_ADDRESS} (default the LAN broadcast) and {@link #PROPERTY_PORT}.
 */
public class NetworkCheck {

	/** The system property of the address the announcements are sent to */
	public static final String PROPERTY_ADDRESS = "com.jp.protection.networkCheck.address";

	/** The system property of the port of the announcements */
	public static final String PROPERTY_PORT = "com.jp.protection.networkCheck.port";

	public static final String DEFAULT_ADDRESS = "255.255.255.255";

	public static final int DEFAULT_PORT = 47312;

	/** Period between the announcements in milliseconds */
	public static final int PERIOD = 1000;

	protected static final int MAGIC = 0x4a504e43;

	public NetworkCheck() {
		super();
	}

	public void addNetworkCheckListener(NetworkCheckListener listener) {
		fListeners.addElement(listener);
	}

	public void setProductID(String productID) {
		fProductID = productID;
	}

	public void setLicenseNumber(String licenseNumber) {
		fLicenseNumber = licenseNumber;
	}

	public void setNumberCopies(int numberCopies) {
		fNumberCopies = numberCopies;
	}

	public void setSignature(String signature) {
		fSignature = signature;
	}

	public int getCheckHostPolicy() {
		return fCheckHostPolicy;
	}

	public void setCheckHostPolicy(int checkHostPolicy) {
		fCheckHostPolicy = checkHostPolicy;
	}

	public int getDefaultCheckHostPolicy() {
		return 1;
	}

	/** (Re)starts the check */
	public synchronized void check() {
		stop();
		try {
			final DatagramSocket socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(Integer.getInteger(PROPERTY_PORT, DEFAULT_PORT).intValue()));
			socket.setBroadcast(true);
			socket.setSoTimeout(PERIOD);
			fSocket = socket;
			fStartTime = System.currentTimeMillis();
			Thread t = new Thread("NetworkCheck") {
				public void run() {
					checkImpl(socket);
				}
			};
			t.setDaemon(true);
			t.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Stops the check */
	public synchronized void stop() {
		if (fSocket != null)
			fSocket.close();
		fSocket = null;
	}

	protected void checkImpl(DatagramSocket socket) {
		Hashtable copies = new Hashtable();
		boolean violated = false;
		byte[] buf = new byte[1024];
		try {
			byte[] announcement = createAnnouncement();
			InetAddress target = InetAddress.getByName(System.getProperty(PROPERTY_ADDRESS, DEFAULT_ADDRESS));
			while (!socket.isClosed()) {
				socket.send(new DatagramPacket(announcement, announcement.length, target, socket.getLocalPort()));
				long next = System.currentTimeMillis() + PERIOD;
				try {
					while (System.currentTimeMillis() < next) {
						DatagramPacket dp = new DatagramPacket(buf, buf.length);
						socket.receive(dp);
						readAnnouncement(dp, copies);
					}
				} catch (SocketTimeoutException e) {
				}
				Copy self = new Copy(fInstanceID, fStartTime, getHostName(), System.getProperty("user.name"));
				copies.put(Long.valueOf(fInstanceID), self);
				int[] rankCount = rank(copies, self);
				if (rankCount[0] > fNumberCopies) {
					if (!violated && !socket.isClosed())
						fireNumberCopiesViolation(rankCount[1]);
					violated = true;
				}
				else
					violated = false;
			}
		} catch (IOException e) {
			if (!socket.isClosed())
				e.printStackTrace();
		}
	}

	/**
	 * @return the rank of the group (by host policy) of the given copy by start time, and the number of groups,
	 *  of the copies heard recently
	 */
	protected int[] rank(Hashtable copies, Copy self) {
		Hashtable groups = new Hashtable();
		for (Iterator i = copies.values().iterator(); i.hasNext();) {
			Copy c = (Copy) i.next();
			if (c.fSeen < System.currentTimeMillis() - 3 * PERIOD) {
				i.remove();
				continue;
			}
			Copy first = (Copy) groups.get(getGroup(c));
			if (first == null || c.isBefore(first))
				groups.put(getGroup(c), c);
		}
		Copy mine = (Copy) groups.get(getGroup(self));
		int rank = 1;
		for (Enumeration e = groups.elements(); e.hasMoreElements();) {
			if (((Copy) e.nextElement()).isBefore(mine))
				rank++;
		}
		return new int[] { rank, groups.size() };
	}

	protected String getGroup(Copy copy) {
		return fCheckHostPolicy == 2 ? "h" + copy.fHost : fCheckHostPolicy == 3 ? "u" + copy.fUser : "i" + copy.fID;
	}

	protected byte[] createAnnouncement() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		out.writeInt(MAGIC);
		out.write(getDigest());
		out.writeLong(fInstanceID);
		out.writeLong(fStartTime);
		out.writeUTF(getHostName());
		out.writeUTF(System.getProperty("user.name"));
		out.flush();
		return bos.toByteArray();
	}

	protected void readAnnouncement(DatagramPacket dp, Hashtable copies) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(dp.getData(), dp.getOffset(), dp.getLength()));
			byte[] digest = new byte[20];
			if (in.readInt() != MAGIC)
				return;
			in.readFully(digest);
			if (Arrays.equals(digest, getDigest())) {
				Copy c = new Copy(in.readLong(), in.readLong(), in.readUTF(), in.readUTF());
				copies.put(Long.valueOf(c.fID), c);
			}
		} catch (IOException e) {
		}
	}

	/** @return the SHA-1 digest of the product, license number and signature */
	protected byte[] getDigest() {
		try {
			return MessageDigest.getInstance("SHA-1").digest((fProductID + "\n" + fLicenseNumber + "\n" + fSignature).getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e.toString());
		}
	}

	protected String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "";
		}
	}

	protected void fireNumberCopiesViolation(int numberCopies) {
		Vector listeners = (Vector) fListeners.clone();
		for (int i = 0; i < listeners.size(); i++)
			((NetworkCheckListener) listeners.elementAt(i)).numberCopiesViolation(this, numberCopies);
	}

	/**
	 * A running copy heard
	 */
	protected static class Copy {

		protected Copy(long id, long startTime, String host, String user) {
			fID = id;
			fStartTime = startTime;
			fHost = host;
			fUser = user;
		}

		/** @return <code>true</code> if this copy started before the given one */
		protected boolean isBefore(Copy c) {
			return fStartTime < c.fStartTime || (fStartTime == c.fStartTime && fID < c.fID);
		}

		protected long fID;
		protected long fStartTime;
		protected String fHost;
		protected String fUser;
		protected long fSeen = System.currentTimeMillis();
	}

	protected Vector fListeners = new Vector();
	protected String fProductID;
	protected String fLicenseNumber;
	protected int fNumberCopies = 1;
	protected String fSignature;
	protected int fCheckHostPolicy = getDefaultCheckHostPolicy();
	/** socket of the running check, <code>null</code> if stopped */
	protected DatagramSocket fSocket;
	/** identifies this copy */
	protected long fInstanceID = new Random().nextLong();
	protected long fStartTime;
}
