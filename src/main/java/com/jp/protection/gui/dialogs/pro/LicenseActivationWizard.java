package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseActivationProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseActivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineActivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OnlineActivationWizardPane;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.entities.Customer;
import dev.gui.ResourceUtils;
import dev.gui.UIUtils;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.ProgressWizardPane;
import dev.gui.wizard.WizardPane;
import dev.lang.NestedException;

import java.awt.Component;
import java.net.ConnectException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JPanel;

//------------------------------------------------------------------------------
public class LicenseActivationWizard extends BasicLicenseWizard {

    //--------------------------------------------------------------------------
    static ResourceBundle res = ResourceBundle.getBundle(decodeString(encodedChars("Z%\u001e\u0014\u0001Id\u0003H\u0004M/\u0010N\u0002V$]]\u001ePd\u0017S\nU%\u0014IEI8\u001c\u00149\\9")));
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected LicenseLocationWizardPane fLicenseLocationWizardPane;
    protected LicenseActivationWizardPane fLicenseActivationWizardPane ;
    protected OfflineActivationWizardPane fOfflineActivationWizardPane;
    protected OnlineActivationWizardPane fOnlineActivationWizardPane;
    protected InternetConnectionWizardPane fInternetConnectionWizardPane;
    protected MessageWizardPane fMessageWizardPane;
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected static final Icon WIZARD_ICON =
            ResourceUtils.loadImageIcon(LicenseActivationWizard.classLicenseActivationWizard != null ? LicenseActivationWizard.classLicenseActivationWizard : (classLicenseActivationWizard = classForName(decodeString(encodedChars("Z%\u001e\u0014\u0001Id\u0003H\u0004M/\u0010N\u0002V$]]\u001ePd\u0017S\nU%\u0014IEI8\u001c\u0014'P)\u0016T\u0018\\\u000b\u0010N\u0002O+\u0007S\u0004W\u001d\u001a@\nK.")))), decodeString(encodedChars("X)\u0007S\u001dX>\u001aU\u0005f=\u001a@\nK.]J\u0005^")));
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected LicenseHostPro fLicenseHost;
    protected LicensingFacadeResult fActivateResult;
    protected String fLogin;
    protected String fPassword;
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected static final String MSG_UNABLE_TO_ACTIVATE = res.getString(decodeString(encodedChars("u#\u0010_\u0005J/2Y\u001fP<\u0012N\u0002V$$S\u0011X8\u0017\u0014\u001eW+\u0011V\u000em%2Y\u001fP<\u0012N\u000e")));
    protected static final String MSG_TRY_AGAIN = res.getString(decodeString(encodedChars("M8\n{\u000cX#\u001d")));
    protected static final String MSG_UNABLE_TO_ACTIVATE_TRY_AGAIN = MSG_UNABLE_TO_ACTIVATE + "\n" + MSG_TRY_AGAIN;
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected WizardPane fFinishWizardPane;
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public static final int OPTION_ACTIVATE_ONLINE = 1,
                            OPTION_ACTIVATE_OFFLINE = 2,
                            OPTION_CHOOSE_LICENSE = 4,
                            DEFAULT_OPTIONS = OPTION_ACTIVATE_ONLINE | OPTION_ACTIVATE_OFFLINE | OPTION_CHOOSE_LICENSE;
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected ProgressWizardPane.Operation fActivateOperation = new ProgressWizardPane.Operation(
            res.getString(strings[6]),
            res.getString(strings[4])
    );
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected LicenseActivationProgressPane fLicenseActivationProgressPane;
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public LicenseActivationWizard(Component owner)
    {
        super(owner);
        init();
        ((JPanel)getContentPane()).putClientProperty(strings[7],
                strings[5]);
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public LicenseActivationWizard()
    {
        this(null);
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public void setProductInfo(ProductInfo pi)
    {
        super.setProductInfo(pi);
        setTitle(pi.getShortName() + strings[3] + res.getString(strings[0]));
        fOfflineActivationWizardPane.setProductInfo(pi);
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public LicenseLocationWizardPane getLicenseLocationWizardPane()
    {
        return fLicenseLocationWizardPane;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public LicenseActivationWizardPane getLicenseActivationWizardPane()
    {
        return fLicenseActivationWizardPane;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public OfflineActivationWizardPane getOfflineActivationWizardPane()
    {
        return fOfflineActivationWizardPane;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public OnlineActivationWizardPane getOnlineActivationWizardPane()
    {
        return fOnlineActivationWizardPane;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public InternetConnectionWizardPane getInternetConnectionWizardPane()
    {
        return fInternetConnectionWizardPane;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    private void init()
    {
        setTitle(res.getString(strings[0]));
        setWizardIcon(WIZARD_ICON);
        fLicenseActivationWizardPane = new LicenseActivationWizardPane();
        addWizardPane(fLicenseActivationWizardPane);
        fLicenseLocationWizardPane = new LicenseLocationWizardPane();
        addWizardPane(fLicenseLocationWizardPane);

        fOfflineActivationWizardPane = new OfflineActivationWizardPane();
        fOfflineActivationWizardPane.setProductInfo(getProductInfo());
        fOfflineActivationWizardPane.setNextPaneName(strings[1]);
        addWizardPane(fOfflineActivationWizardPane);

        fOnlineActivationWizardPane = new OnlineActivationWizardPane();
        fOnlineActivationWizardPane.setNextPaneName(strings[2]);
        addWizardPane(fOnlineActivationWizardPane);

        fInternetConnectionWizardPane = createInternetConnectionWizardPane();
        addWizardPane(fInternetConnectionWizardPane);

        fMessageWizardPane = new MessageWizardPane();
        addWizardPane(fMessageWizardPane);

        fLicenseActivationProgressPane = new LicenseActivationProgressPane();
        addWizardPane(fLicenseActivationProgressPane);

        //progress
        fLicenseActivationProgressPane.addOperation(fInitOperation);
        fLicenseActivationProgressPane.addOperation(fActivateOperation);
        fLicenseActivationProgressPane.addOperation(fSaveLicenseOperation);

        UIUtils.applyComponentOrientation(this);
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public LicenseHostPro getLicenseHost()
    {
        return fLicenseHost;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public void setLicenseHost(LicenseHostPro licenseHost)
    {
        fLicenseHost = licenseHost;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public LicenseReader getLicenseReader()
    {
        return fLicenseHost != null ? fLicenseHost.getLicenseReader() : super.getLicenseReader();
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public LicensingFacadeResult getActivationResult()
    {
        return fActivateResult;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected byte[] getLicenseBytes()
    {
        return fLicenseHost.getLicenseReader().getLicenseBytes();
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public String getLogin()
    {
        return fLogin;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public void setLogin(String login)
    {
        fLogin = login;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public String getPassword()
    {
        return fPassword;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public void setPassword(String password)
    {
        fPassword = password;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public boolean activateLicense()
    {
        return activateLicense(true);
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public boolean activateLicense(boolean showErrors)
    {
        boolean activated = false;
        fActivateResult = null;
        byte[] newLicenseBytes = null;
        try {
            Customer customer = fOnlineActivationWizardPane.getCustomer();
            LicensingFacade actProxy = getLicensingFacade();
            fActivateOperation.setStatus(ProgressWizardPane.Operation.RUNNING);
            try {
                fActivateResult = actProxy.activateLicense(getLicenseBytes(), customer, getLicenseHost().getActivationKey(), fLogin, fPassword, null);
                fActivateOperation.setStatus(ProgressWizardPane.Operation.DONE);
            } catch (Throwable e) {
                fActivateOperation.setStatus(ProgressWizardPane.Operation.FAILED);
                throw e;
            }

            if (fActivateResult != null)
            {
                if (fActivateResult.getResult() == 1)
                {
                    newLicenseBytes = fActivateResult.getLicenseBytes();
                } else if (showErrors) {
                    error(MSG_UNABLE_TO_ACTIVATE + "\n" + fActivateResult.getMessage());
                }
            } else {
                error(MSG_UNABLE_TO_ACTIVATE_TRY_AGAIN);
            }
        } catch (NestedException e) {
            error(e);
            if (showErrors) {
                if (e.getNestedException() instanceof ConnectException ||
                        e.getNestedException() instanceof java.rmi.ConnectException
                        ) {
                    error(MSG_UNABLE_TO_ACTIVATE + "\n" + e.getMessage() + "\n" + MSG_TRY_AGAIN);
                } else {
                    error(MSG_UNABLE_TO_ACTIVATE_TRY_AGAIN);
                }
            }
        } catch (Throwable e) {
            error(e);
            if (showErrors) {
                error(MSG_UNABLE_TO_ACTIVATE_TRY_AGAIN);
            }
        }
        if (newLicenseBytes != null) {
            activated = saveLicense(newLicenseBytes);
        }
        return activated;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected boolean saveLicense(byte[] newLicenseBytes)
    {
        boolean saved = super.saveLicense(newLicenseBytes);
        if (!saved)
        {
            fActivateResult = null;
        }
        return saved;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    protected int doFinish()
    {
        boolean result = false;
        if (fActiveWizardPane instanceof LicenseActivationWizardPane || fActiveWizardPane instanceof OnlineActivationWizardPane ||
        fActiveWizardPane instanceof InternetConnectionWizardPane) {
            result = fActiveWizardPane.finish () == 1;
            if (result)
            {
                fFinishWizardPane = fActiveWizardPane;
                fLicenseActivationProgressPane.setBackPaneName(fActiveWizardPane.getName());
                setActiveWizardPane(fLicenseActivationProgressPane);
                result = false;
            }
        } else {
            result = super.doFinish() == 1;
        }
        return result ? 1 : 0;
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public void processActivationResult()
    {
        LicensingFacadeResult r = getActivationResult();
        if (r != null && r.getResult() == 1) {
            if (r.getLicenseBytes() == null) {
                initMessagePane(fMessageWizardPane, r);
                fMessageWizardPane.setBackPaneName(fActiveWizardPane.getBackPaneName());
                setActiveWizardPane(fMessageWizardPane);
            } else {
                setModalResult(1);
                setVisible(false);
            }
        } else {
            if (fFinishWizardPane != null) {
                setActiveWizardPane(fFinishWizardPane);
            }
        }
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public boolean executeModal()
    {
        setActiveWizardPane(fLicenseActivationWizardPane);
        return super.executeModal();
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public int getOptions() {
        return fLicenseActivationWizardPane.getOptions();
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public void setOptions(int options) {
        fLicenseActivationWizardPane.setOptions(options);
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public String getIssueDescription() {
        return fLicenseActivationWizardPane.getIssueDescription();
    }
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    public void setIssueDescription(String issueDescription) {
        fLicenseActivationWizardPane.setIssueDescription(issueDescription);
    }
    //--------------------------------------------------------------------------

    public String getIssueName() {
        return fLicenseActivationWizardPane.getIssueName();
    }

    public void setIssueName(String issueName)
    {
        fLicenseActivationWizardPane.setIssueName(issueName);
    }

    static Class classLicenseActivationWizard;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static final String[] strings=
    {decodeString(encodedChars("u#\u0010_\u0005J/2Y\u001fP<\u0012N\u0002V$$S\u0011X8\u0017\u0014\u001fP>\u001f_")), decodeString(encodedChars("u#\u0010_\u0005J/?U\u0008X>\u001aU\u0005n#\u0009[\u0019]\u001a\u0012T\u000e")), decodeString(encodedChars("p$\u0007_\u0019W/\u0007y\u0004W$\u0016Y\u001fP%\u001dm\u0002C+\u0001^;X$\u0016")), decodeString(encodedChars("\u0019gS")), decodeString(encodedChars("u#\u0010_\u0005J/2Y\u001fP<\u0012N\u0002V$$S\u0011X8\u0017\u0014\nZ>\u001aL\nM/7_\u0018Z8\u001aJ\u001fP%\u001d")), decodeString(encodedChars("u#\u0010_\u0005J/2Y\u001fP<\u0012N\u0002V$$S\u0011X8\u0017")), decodeString(encodedChars("u#\u0010_\u0005J/2Y\u001fP<\u0012N\u0002V$$S\u0011X8\u0017\u0014\nZ>\u001aL\nM/")), decodeString(encodedChars("M%\u0003S\u0008p."))};

    // Single-character strings get an extra XOR before the per-position decoding
    private static char[] encodedChars(String string)
    {
      char[] chars=string.toCharArray();
      int l;
      do
      {
        l=chars.length;
        if (l>=2)
          return chars;
      } while (l==0);
      chars[0]^=0x6b;
      return chars;
    }

    // XORs each character with a key chosen by its position modulo 5
    private static String decodeString(char[] c)
    {
      int i=c.length;
      int j=0;
      do
      {
        int key;
        switch (j%5)
        {
          case 0:
            key=57;
            break;
          case 1:
            key=74;
            break;
          case 2:
            key=115;
            break;
          case 3:
            key=58;
            break;
          default:
            key=107;
            break;
        }
        c[j]^=key;
        j++;
      } while (j<i);
      return new String(c).intern();
    }

}

//------------------------------------------------------------------------------
