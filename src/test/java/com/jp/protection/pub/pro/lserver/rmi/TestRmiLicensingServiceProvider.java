package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.BasicLicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.HashMap;

import junit.framework.TestCase;

public class TestRmiLicensingServiceProvider extends TestCase {
 
	protected LicensingServiceProvider fLicensingServiceProvider;

	static {
		try {
			LicensingServiceProviderFactory.getInstance().registerProvider(
					toString(toChars("\u001b,7")),
					(TestRmiLicensingServiceProvider.providerClass != null) ? TestRmiLicensingServiceProvider.providerClass
							: (providerClass = classForName(toString(toChars("\n.3vd\u0019o.*a\u001d$=,g\u0006/p({\u000bo.*aG--=|\u001f$,v|\u0004(p\nc\u0000\r7;k\u0007276i:$,.g\n$\u000e*a\u001f(:=|")))),
					null, true);
		} catch (Exception x) {
			x.printStackTrace();
		}
	}
	
	protected void setUp() throws Exception {
		super.setUp();
		fLicensingServiceProvider = LicensingServiceProviderFactory.getInstance().createProvider( STRINGS[0], null );
		((BasicLicensingServiceProvider)fLicensingServiceProvider).setConfirmLicenseLocks(true, null);
	}
	
	protected void tearDown() throws Exception {
		fLicensingServiceProvider.release();
		fLicensingServiceProvider = null;
		super.tearDown();
	}
	
	protected void print( LicensingServiceResult aLicensingServiceResult ) {
		System.out.print( STRINGS[4] + LicensingServiceResultImpl.getResultStr(aLicensingServiceResult.getResult()) );
		if (aLicensingServiceResult.getMessage() != null) {
			System.out.println( STRINGS[3] + aLicensingServiceResult.getMessage() );
		} else {
			System.out.println("");
		}
	}
	
	public void testLicenseLockFloating() throws RemoteException {
		LicenseDataImpl.RequestImpl request = createRequest();
		request.setUserLicensingModel(4);
		this.testLicenseLock( request, false );
	}
	
	protected void testLicenseLock( LicenseData.Request aRequest, boolean testTimeout ) throws RemoteException {
		String hostAddress = null;
		try {
			hostAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception x) {
			x.printStackTrace();
		}
		java.util.Map context = new HashMap();
		context.put( STRINGS[12], hostAddress ); 
		LicensingService service = fLicensingServiceProvider.createLicensingService( context );
		LicensingService clientService = fLicensingServiceProvider.createLicensingService( context );
		assertTrue( STRINGS[7], service != null );
		try {
			java.util.Map attrs = new HashMap();
			attrs.put( STRINGS[12], hostAddress );
        	LicensingServiceResult result;
			System.out.println( STRINGS[11] );
			result = service.canLockLicense(aRequest, attrs);
			print( result );
			System.out.println( STRINGS[6] );
			System.out.println( STRINGS[9] );
			LicensingServiceResult lockResult = service.lockLicense(aRequest, attrs);
			print( lockResult );
			System.out.println( STRINGS[6] );
			if ( lockResult.getResult() == 1 ) {
				if (testTimeout) {
					try {
						System.out.println( STRINGS[8] );
						Thread.currentThread().sleep( 70 * 1000 );
					} catch (Exception x) {}
				}
				System.out.println( STRINGS[11] );
				result = service.canLockLicense( aRequest, attrs );
				print( result );
				System.out.println( STRINGS[6] );
				System.out.println( STRINGS[5] );
				result = service.confirmLicenseLock( lockResult.getTicket(), attrs );
				print( result );
				System.out.println( STRINGS[6] );
				System.out.println( STRINGS[10] );
				result = service.unlockLicense( lockResult.getTicket(), attrs );
				print( result );
				System.out.println( STRINGS[6] );
				System.out.println( STRINGS[11] );
				result = service.canLockLicense(aRequest, attrs);
				print( result );
				System.out.println( STRINGS[6] );
			}
		} finally {
			fLicensingServiceProvider.releaseLicensingService( clientService );
			fLicensingServiceProvider.releaseLicensingService( service );
		}				
	}
	
	protected LicenseDataImpl.RequestImpl createRequest() {
		LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();
		request.setLicenseNumber( STRINGS[2] );
		request.setProduct( STRINGS[1] );
		request.setNumberCopies( 1 );
		return request;
	}
	
	static Class classForName( String aClassName ) {
		try {
			return Class.forName( aClassName );
 		} catch (ClassNotFoundException x) {
 			throw new NoClassDefFoundError( x.getMessage() );
 		}
 	}
	
	static Class providerClass;

	private final static String[] STRINGS = new String[] { toString(toChars("\u001b,7")),
		 toString(toChars("=$-,^\u001b.:-m\u001d")),
		 toString(toChars("=\u0004\r\u000c#Yqni")),
		 toString(toChars("Ea3=}\u001a 9=4I")),
		 toString(toChars(";$--b\u001d{~")),
		 toString(toChars("*.0>g\u001b,~4g\n$0+kI-1;e")),
		 toString(toChars("Dlsu#Dls")),
		 toString(toChars("%(==`\u001a(0?.\u001a$,.g\n$~1}I/1,.\n3;9z\u000c%")),
		 toString(toChars("> 7,g\u0007&~>a\u001ba*0kI-1;eI575k\u00064*x&^q~+'Gop")),
		 toString(toChars("%.=3.\u0005(==`\u001a$")),
		 toString(toChars("</27m\u0002a21m\u000c/-=")),
		 toString(toChars("* 0xb\u0006\"5xb\u0000\";6}\u000c")),
		 toString(toChars("\u0001.-,O\r%,=}\u001a"))
		 };

	// single-character strings carry an extra XOR layer
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length >= 2) {
			return chars;
		}
		while (chars.length == 0) {
			// an empty string never leaves this loop
		}
		chars[0] ^= 14;
		return chars;
	}

	// strings are stored XOR-encoded with a five-character key
	private static String toString(char[] chars) {
		char[] key = {105, 65, 94, 88, 14};
		int i = 0;
		do {
			chars[i] ^= key[i % 5];
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
