package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.BasicLicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.TimeoutHolder;

import dev.util.StringUtils;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class RmiLicensingServiceProvider extends BasicLicensingServiceProvider {

	protected RemoteLicensingServer fRemoteLicensingServer;
	
    public static class LicensingServiceImpl implements LicensingService, TimeoutHolder {

    	public static int z;

    	protected RemoteLicensingService fRemoteLicensingService;
    	
		public LicensingServiceImpl( RemoteLicensingService aRemoteLicensingService ) {
			fRemoteLicensingService = aRemoteLicensingService;
		}
		
		public RemoteLicensingService getRemoteLicensingService() {
			return fRemoteLicensingService;
		}
		
		public LicensingServiceResult.LicenseResult getLicense( LicenseData.Request aLicenseRequest, Map aContext) {
			try {
				return fRemoteLicensingService.getLicense(aLicenseRequest, aContext, -1);
			} catch (RemoteException x) {
				throw new RuntimeException(x);
			}
		}

		public LicensingServiceResult lockLicense( LicenseData.Request aLicenseRequest, Map aContext ) {
			try {
				return fRemoteLicensingService.lockLicense(aLicenseRequest, aContext);
			} catch (RemoteException x) {
				throw new RuntimeException(x);
			}
		}

		public LicensingServiceResult canLockLicense( LicenseData.Request aLicenseRequest, Map aContext ) {
			try {
				return fRemoteLicensingService.canLockLicense(aLicenseRequest, aContext);
			} catch (RemoteException x) {
				throw new RuntimeException(x);
			}
		}

		public LicensingServiceResult confirmLicenseLock( String aLockTicket, Map aContext ) {
			try {
				return fRemoteLicensingService.confirmLicenseLock(aLockTicket, aContext);
			} catch (RemoteException x) {
				throw new RuntimeException(x);
			}
		}

		public LicensingServiceResult unlockLicense( String aLockTicket, Map aContext ) {
			try {
				return fRemoteLicensingService.unlockLicense(aLockTicket, aContext);
			} catch (RemoteException x) {
				throw new RuntimeException(x);
			}
		}

		public long getTimeout() {
			try {
				return fRemoteLicensingService.getTimeout();
			} catch (Exception x) {
				throw new RuntimeException(x);
			}
		}
    	
    }
    
	public RemoteLicensingServer getRemoteLicensingServer() {
		try {
			if (fRemoteLicensingServer == null) {
				fRemoteLicensingServer = 
					(RemoteLicensingServer)Naming.lookup(URL_FORMAT.format(new Object[] { (fAddress!=null) ? fAddress : "" }));
			} 
		} catch (Throwable x) {
			throw new RuntimeException(x);
		}
		return fRemoteLicensingServer;
	}

	protected LicensingService createLicensingServiceImpl(Map aAttributes) {
		if (StringUtils.noValue(fAddress)) throw new IllegalStateException( STRINGS[0] );
		Map attributes = new HashMap();
		attributes.putAll(fAttributes);
		if (aAttributes != null) attributes.putAll( aAttributes );
		try {
			return new LicensingServiceImpl( this.getRemoteLicensingServer().createLicensingService(attributes) );
		} catch (RemoteException x) {
			throw new RuntimeException(x);
		}
	}

	protected void releaseLicensingServiceImpl( LicensingService aLicensingService ) {
		try {
			String ticket = ((LicensingServiceImpl)aLicensingService).getRemoteLicensingService().getTicket();
			this.getRemoteLicensingServer().releaseLicensingService(ticket);
		} catch (RemoteException x) {
			throw new RuntimeException(x);
		}
	}

	private final static String[] STRINGS = new String[] { decode("Kn\u0017Srtn\u001aQ<tb\u0006@yu'\u0015Rxub\u0007E<ntTXss'\u0007Fydn\u0012_yc"),
			   decode("uj\u001d\u000c3(|DK3Ub\u0019YhbK\u001dUyit\u001dX{Tb\u0006@yu")
			   };

	public final static MessageFormat URL_FORMAT = new MessageFormat( STRINGS[1] );

	// strings are stored XOR-encoded with a five-character key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		char[] key = {7, 7, 116, 54, 28};
		int i = 0;
		do {
			chars[i] ^= key[i % 5];
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
