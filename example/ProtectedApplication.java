import com.jp.protection.gui.dialogs.LicenseAboutDialog;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionFactory;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.StandInLicensingFacadeProvider;

/**
 * Example: the application that the toolkit protects. It checks its license
 * file with the professional factory's host, listener and issue resolvers,
 * prints the license state and shows its about box.
 * <p>
 * Usage: <code>ProtectedApplication licenseFile [licensingServerHost:port]</code>
 */
public class ProtectedApplication {

	/** the key the vendor encrypts this product's licenses with */
	static final byte[] KEY = "security-test-product".getBytes();
	/** the product id the licenses are issued for */
	static final int PRODUCT_ID = 4711;

	public static void main(String[] args) {
		ProtectionFactory.initProfessional();
		// the vendor's online activation service: its stand-in, which refuses
		LicensingFacadeProvider.registerProvider("vendor", new StandInLicensingFacadeProvider());

		ProductInfo info = new ProductInfo();
		info.setShortName("Example");
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("site", "www.example.com", "http://www.example.com", null));
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("sales", null, "mailto:sales@example.com", null));
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("buy", "Buy a license", "http://www.example.com/buy", null));
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("activation", null, "mailto:activation@example.com", null));
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("support", null, "mailto:support@example.com", null));
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("deactivation", null, "mailto:deactivation@example.com", null));

		LicenseReader reader = ProtectionFactory.createLicenseReader();
		reader.setDecryptKeyBytes(KEY);
		reader.setFileName(args[0]);
		reader.setIssueResolver(ProtectionFactory.createLicenseReaderIssueResolver(reader, null, info));
		LicenseHost host = ProtectionFactory.createLicenseHost(reader, ProtectionFactory.createLicenseListener());
		host.setIssueResolver(ProtectionFactory.createLicenseHostIssueResolver(host, null, info));
		if (args.length > 1)
			((LicenseHostPro) host).getLicensingServiceSupport().setLicensingServerAddress(args[1]);

		host.checkLicense(System.getProperty("user.name"), 0, PRODUCT_ID, false);
		License license = host.getLicense(false);
		System.out.println(license == null ? "Not licensed" : "License state: " + license.getLicenseState());

		LicenseAboutDialog about = ProtectionFactory.createLicenseAboutDialog(null, info);
		about.centerOnOwner();
		about.setVisible(true);
		host.release();
		System.exit(0);
	}
}
