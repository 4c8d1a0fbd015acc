package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.pro.panes.LicenseDeactivationProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseDeactivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.NotifyVendorDeactivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineDeactivationWizardPane;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.gui.ResourceUtils;
import dev.gui.UIUtils;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.ProgressWizardPane;
import dev.gui.wizard.WizardPane;
import dev.lang.NestedException;

import java.awt.Component;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Wizard to use to deactivate license.
 *
 * @see LicenseDeactivationWizardPane
 */
public class LicenseDeactivationWizard extends BasicLicenseWizard {

    static ResourceBundle res = ResourceBundle.getBundle(
            decodeChars(prepareChars("S;yZN@zd\u0006KD1w\u0000M_::\u0013QYzp\u001dE\\;s\u0007\n@&{ZvU'")));

    public static final int DEACTIVATE_FAIL = 0;
    public static final int DEACTIVATE_LOCAL = 1;
    public static final int DEACTIVATE_LOCAL_VENDOR = 2;

    // cached class used to locate the wizard icon resource
    static Class activationWizardClass;

    protected static final Icon WIZARD_ICON = ResourceUtils.loadImageIcon(
            activationWizardClass == null ?
                    (activationWizardClass = classForName(decodeChars(prepareChars("S;yZN@zd\u0006KD1w\u0000M_::\u0013QYzp\u001dE\\;s\u0007\n@&{ZhY7q\u001aWU\u0010q\u0015GD=b\u0015PY;z#MJ5f\u0010"))))
                    : activationWizardClass,
            decodeChars(prepareChars("T1u\u0017PY\"u\u0000M_:K\u0003MJ5f\u0010\n@:s")));

    protected LicenseDeactivationWizardPane fLicenseDeactivationWizardPane;
    protected NotifyVendorDeactivationWizardPane fNotifyVendorDeactivationWizardPane;
    protected InternetConnectionWizardPane fInternetConnectionWizardPane;
    protected OfflineDeactivationWizardPane fOfflineDeactivationWizardPane;
    protected LicenseDeactivationProgressPane fLicenseDeactivationProgressPane;
    protected ProgressWizardPane.Operation fDeactivateOperation = new ProgressWizardPane.Operation(
            res.getString(encodedStrings[6]),
            res.getString(encodedStrings[5]));

    protected LicenseHostPro fLicenseHost;

    public static final int OPTION_DEACTIVATE_ONLINE = 1;
    public static final int OPTION_DEACTIVATE_OFFLINE = 2;
    public static final int OPTION_NOTIFY_VENDOR_ON_FAIL = 4;

    public static final int DEFAULT_OPTIONS = OPTION_DEACTIVATE_ONLINE | OPTION_DEACTIVATE_OFFLINE;

    protected int fOptions = DEFAULT_OPTIONS;
    protected String fDeactivationKey = res.getString(encodedStrings[7]);

    protected static final String MSG_UNABLE_TO_DEACTIVATE
            = res.getString(decodeChars(prepareChars("|=w\u0011JC1P\u0011ES }\u0002ED={\u001asY.u\u0006@\u001e!z\u0015F\\1@\u001b`U5w\u0000MF5`\u0011")));
    protected static final String MSG_TRY_AGAIN
            = res.getString(decodeChars(prepareChars("D&m5CQ=z")));
    protected static final String MSG_UNABLE_TO_DEACTIVATE_TRY_AGAIN = MSG_UNABLE_TO_DEACTIVATE + "\n" + MSG_TRY_AGAIN;

    protected String fLogin, fPassword;
    protected LicensingFacadeResult fDeactivationResult;
    protected WizardPane fFinishWizardPane;

    public InternetConnectionWizardPane getInternetConnectionWizardPane() {
        return fInternetConnectionWizardPane;
    }

    public LicenseDeactivationWizardPane getLicenseDeactivationWizardPane() {
        return fLicenseDeactivationWizardPane;
    }

    public NotifyVendorDeactivationWizardPane getNotifyVendorDeactivationWizardPane() {
        return fNotifyVendorDeactivationWizardPane;
    }

    public OfflineDeactivationWizardPane getOfflineDeactivationWizardPane() {
        return fOfflineDeactivationWizardPane;
    }

    public LicenseDeactivationWizard(Component parent) {
        super(parent);
        init();
    }

    public LicenseDeactivationWizard() {
        this(null);
    }

    private void init() {
        setTitle(res.getString(encodedStrings[2]));
        setWizardIcon(WIZARD_ICON);

        fLicenseDeactivationWizardPane = new LicenseDeactivationWizardPane();
        fLicenseDeactivationWizardPane.setNextPaneName(encodedStrings[4]);
        addWizardPane(fLicenseDeactivationWizardPane);

        fNotifyVendorDeactivationWizardPane = new NotifyVendorDeactivationWizardPane();
        addWizardPane(fNotifyVendorDeactivationWizardPane);

        fInternetConnectionWizardPane = createInternetConnectionWizardPane();
        addWizardPane(fInternetConnectionWizardPane);

        fOfflineDeactivationWizardPane = new OfflineDeactivationWizardPane();
        addWizardPane(fOfflineDeactivationWizardPane);

        fLicenseDeactivationProgressPane = new LicenseDeactivationProgressPane();
        addWizardPane(fLicenseDeactivationProgressPane);
        fLicenseDeactivationProgressPane.addOperation(fInitOperation);
        fLicenseDeactivationProgressPane.addOperation(fDeactivateOperation);

        setOptions(DEFAULT_OPTIONS);

        UIUtils.applyComponentOrientation(this);
    }

    public void setProductInfo(ProductInfo info) {
        super.setProductInfo(info);
        setTitle(info.getShortName() + encodedStrings[3] + res.getString(encodedStrings[2]));
        fOfflineDeactivationWizardPane.setProductInfo(info);
    }

    public LicenseHostPro getLicenseHost() {
        return fLicenseHost;
    }

    public void setLicenseHost(LicenseHostPro lh) {
        fLicenseHost = lh;
    }

    public LicenseReader getLicenseReader() {
        return fLicenseHost == null ? super.getLicenseReader() : fLicenseHost.getLicenseReader();
    }

    public boolean executeModal() {
        setActiveWizardPane(fLicenseDeactivationWizardPane);
        return super.executeModal();
    }

    public int getOptions() {
        return fOptions;
    }

    public void setOptions(int options) {
        fOptions = options;
        fLicenseDeactivationWizardPane.setOptions(fOptions);
        fNotifyVendorDeactivationWizardPane.setOptions(fOptions);
    }

    public String getDeactivationKey() {
        return fDeactivationKey;
    }

    public void setDeactivationKey(String key) {
        fDeactivationKey = key;
    }

    public String getLogin() {
        return fLogin;
    }

    public void setLogin(String login) {
        fLogin = login;
    }

    public String getPassword() {
        return fPassword;
    }

    public void setPassword(String password) {
        fPassword = password;
    }

    public LicensingFacadeResult getDeactivationResult() {
        return fDeactivationResult;
    }

    protected int doFinish() {
        boolean isFinished = false;
        if (!(fActiveWizardPane instanceof NotifyVendorDeactivationWizardPane) &&
                !(fActiveWizardPane instanceof InternetConnectionWizardPane)) {
            isFinished = super.doFinish() == 1;
        } else {
            isFinished = fActiveWizardPane.finish() == 1;
            if (isFinished) {
                fFinishWizardPane = fActiveWizardPane;
                setActiveWizardPane(fLicenseDeactivationProgressPane);
                isFinished = false;
            }
        }
        return isFinished ? 1 : 0;
    }

    public void processDeactivationResult() {
        LicensingFacadeResult result = getDeactivationResult();
        if (result != null && result.getResult() == 1) {
            setModalResult(1);
            setVisible(false);
        } else if (fFinishWizardPane != null) {
            setActiveWizardPane(fFinishWizardPane);
        }
    }

    public void deactivateOnline() {
        try {
            LicensingFacade f = getLicensingFacade();
            License license = getLicenseHost().getLicense();
            fDeactivateOperation.setStatus(ProgressWizardPane.Operation.RUNNING);
            try {
                fDeactivationResult = f.deactivateLicense(fLicenseHost.getLicenseReader().getLicenseBytes(),
                        getDeactivationKey(), fLogin, fPassword, prepareArguments(license));
                fDeactivateOperation.setStatus(ProgressWizardPane.Operation.DONE);
            } catch (Throwable e) {
                fDeactivateOperation.setStatus(ProgressWizardPane.Operation.FAILED);
                throw e;
            }
            if (fDeactivationResult != null) {
                if (fDeactivationResult.getResult() != 1) {
                    error(fDeactivationResult.getMessage());
                }
            } else {
                error(MSG_UNABLE_TO_DEACTIVATE_TRY_AGAIN);
            }
        } catch (NestedException e) {
            error(e);
            if (e.getNestedException() instanceof ConnectException ||
                    e.getNestedException() instanceof java.rmi.ConnectException) {
                error(MSG_UNABLE_TO_DEACTIVATE + "\n" + e.getMessage() + "\n" + MSG_TRY_AGAIN);
            } else {
                error(MSG_UNABLE_TO_DEACTIVATE_TRY_AGAIN);
            }
        } catch (Throwable e) {
            error(e);
            error(MSG_UNABLE_TO_DEACTIVATE_TRY_AGAIN);
        }
    }

    protected Map prepareArguments(License license) {
        Map args = new HashMap();
        if (license.getUsageLimit() > -1) {
            args.put(encodedStrings[1], new Integer(getLicenseHost().getUseCountLeft(license)));
        }
        return args;
    }

    public int execute() {
        int result = DEACTIVATE_FAIL;
        if (fLicenseHost.canDeactivateLicense()) {
            boolean notifyVendor = executeModal();
            boolean isExecuted = fLicenseHost.getLicense(false).getLicenseState() == 5;
            if (notifyVendor && isExecuted) {
                result = DEACTIVATE_LOCAL_VENDOR;
            } else if (isExecuted) {
                result = DEACTIVATE_LOCAL;
            }
        } else {
            error(this, res.getString(encodedStrings[0]));
        }
        return result;
    }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static final String[] encodedStrings = {
            decodeChars(prepareChars("|=w\u0011JC1P\u0011ES }\u0002ED={\u001asY.u\u0006@\u001e7u\u001aJ_ P\u0011ES }\u0002ED1")),
            decodeChars(prepareChars("E'q7KE:`8AV ")),
            decodeChars(prepareChars("|=w\u0011JC1P\u0011ES }\u0002ED={\u001asY.u\u0006@\u001e }\u0000HU")),
            decodeChars(prepareChars("\u0010y4")),
            decodeChars(prepareChars("~;`\u001dBI\u0002q\u001a@_&P\u0011ES }\u0002ED={\u001asY.u\u0006@`5z\u0011")),
            decodeChars(prepareChars("|=w\u0011JC1P\u0011ES }\u0002ED={\u001asY.u\u0006@\u001e:{\u0000MV-P\u0011WS&}\u0004PY;z")),
            decodeChars(prepareChars("|=w\u0011JC1P\u0011ES }\u0002ED={\u001asY.u\u0006@\u001e:{\u0000MV-")),
            decodeChars(prepareChars("|=w\u0011JC1P\u0011ES }\u0002ED={\u001asY.u\u0006@\u001e:{0AQ7`\u001dRQ }\u001bJ{1m"))
    };

    // single-character strings get an extra XOR before the main decoding
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x24;
        }
        return chars;
    }

    // XOR-decodes the characters with a repeating five-value key
    private static String decodeChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
