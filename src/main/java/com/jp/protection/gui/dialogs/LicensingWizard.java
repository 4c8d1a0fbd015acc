package com.jp.protection.gui.dialogs;

import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.gui.dialogs.panes.LicensingWizardPane;
import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;

import dev.gui.ResourceUtils;
import dev.gui.UIUtils;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JPanel;

public class LicensingWizard extends BasicLicenseWizard  {
    static ResourceBundle res;

    public static final String NAME_REQUEST_EVALUATION_WIZARD_PANE;
    public static final String NAME_ENTER_SERIAL_NUMBER_WIZARD_PANE;
    public static final String NAME_LICENSING_SERVER_WIZARD_PANE;
    /**
     * Skip customer info for serial number licensing.
     *
     * @see #getOptions
     * @see #setOptions
     */
    public static final int OPTION_SKIP_CUSTOMER_INFO_S_N = 0x00000001;
    /**
     * Allow request evaluation license.
     *
     * @see #getOptions
     * @see #setOptions
     */
    public static final int OPTION_ALLOW_EVAL = 0x00000002;
    /**
     * Allow request extended evaluation license.
     *
     * @see #getOptions
     * @see #setOptions
     */
    public static final int OPTION_ALLOW_EXT_EVAL = 0x00000004;
    /**
     * Allow enter a serial number.
     *
     * @see #getOptions
     * @see #setOptions
     */
    public static final int OPTION_ALLOW_S_N = 0x00000008;
    /**
     * Allow convenient page for offline licensing.
     *
     * @see #getOptions
     * @see #setOptions
     */
    public static final int OPTION_ALLOW_OFFLINE = 0x00000010;
    /**
     * Allow use a licensing server.
     *
     * @see #getOptions
     * @see #setOptions
     */
    public static final int OPTION_ALLOW_GETTING_LS = 0x00000020;
    /**
     * Default options. Allows evaluation, extended evaluation, serial number and offline licensing.
     *
     * @see #getOptions
     * @see #setOptions
     */
    public static final int DEFAULT_OPTIONS =
        OPTION_ALLOW_EVAL | OPTION_ALLOW_EXT_EVAL | OPTION_ALLOW_S_N |
        OPTION_ALLOW_OFFLINE;

    protected LicensingWizardPane fLicensingWizardPane;
    protected LicenseLocationWizardPane fLicenseLocationWizardPane;
    protected OfflineLicensingWizardPane fOfflineLicensingWizardPane;
    protected static final Icon WIZARD_ICON;
    /**
     * Constructor
     *
     * @param owner Owner
     */
    public LicensingWizard(Component owner) {
        super(owner);
        init();

        ((JPanel)getContentPane()).putClientProperty(strs[6],
                                                     strs[5]);
    }
    /**
     * Default constructor. Creates wizard without owner.
     */
    public LicensingWizard() {
        this(null);
    }
    /**
     * Gets issue description
     *
     * @return Issue description
     */
    public String getIssueDescription() {
        return fLicensingWizardPane.getIssueDescription();
    }
    /**
     * Sets issue description
     *
     * @param desc Issue description
     */
    public void setIssueDescription(String desc) {
        fLicensingWizardPane.setIssueDescription(desc);
    }
    /**
     * Gets issue name
     *
     * @return Issue name
     */
    public String getIssueName() {
        return fLicensingWizardPane.getIssueName();
    }
    /**
     * Should extended evaluation license be requested
     *
     * @return True to request extended evaluation license
     */
    public boolean isRequestExtEvaluation() {
        return fLicensingWizardPane.isRequestExtEvaluation();
    }
    /**
     * Should extended evaluation license be requested
     *
     * @param isIt New value. True to request extended evaluation license
     */
    public void setRequestExtEvaluation(boolean isIt) {
        fLicensingWizardPane.setRequestExtEvaluation(isIt);
    }
    /**
     * Should Evaluation Request pane be enabled
     *
     * @return True if pane is enabled
     */
    public boolean isRequestEvalEnabled() {
        return fLicensingWizardPane.isRequestEvalEnabled();
    }
    /**
     * Enables/Disables the Evalutation Request Pane
     *
     * @param enabled - boolean value of enablement
     */
    public void setRequestEvalEnabled(boolean enabled) {
        fLicensingWizardPane.setRequestEvalEnabled(enabled);
    }
    /**
     * Sets issue name
     *
     * @param name name
     */
    public void setIssueName(String name) {
        fLicensingWizardPane.setIssueName(name);
    }
    /**
     * Retrieves options
     *
     * @return Options
     */
    public int getOptions() {
        return fLicensingWizardPane.getOptions();
    }
    /**
     * Sets options
     *
     * @param options New options. Use combinations of OPTION_...
     * @see #OPTION_SKIP_CUSTOMER_INFO_S_N
     * @see #OPTION_ALLOW_EVAL
     * @see #OPTION_ALLOW_EXT_EVAL
     * @see #OPTION_ALLOW_S_N
     * @see #OPTION_ALLOW_OFFLINE
     * @see #OPTION_ALLOW_GETTING_LS
     * @see #DEFAULT_OPTIONS
     *
     * @see #getOptions()
     */
    public void setOptions(int options) {
        fLicensingWizardPane.setOptions(options);
    }
    /**
     * Returns licensing wizard pane.
     *
     * @return LicensingWizardPane
     */
    public LicensingWizardPane getLicensingWizardPane() {
        return fLicensingWizardPane;
    }
    /**
     * Returns license location wizard page which provides choice between offline and online licensing.
     *
     * @return License Location wizard page which provides choice between offline and online licensing.
     */
    public LicenseLocationWizardPane getLicenseLocationWizardPane() {
        return fLicenseLocationWizardPane;
    }
    /**
     * Returns offline licensing wizard page.
     *
     * @return Offline licensing wizard page.
     */
    public OfflineLicensingWizardPane getOfflineLicensingWizardPane() {
        return fOfflineLicensingWizardPane;
    }
    private void init() {
        setWizardIcon(WIZARD_ICON);

        fLicensingWizardPane = new LicensingWizardPane();
        addWizardPane(fLicensingWizardPane);

        fLicenseLocationWizardPane = new LicenseLocationWizardPane();
        addWizardPane(fLicenseLocationWizardPane);
        
        fOfflineLicensingWizardPane = new OfflineLicensingWizardPane();
        fOfflineLicensingWizardPane.setProductInfo(getProductInfo());
        fOfflineLicensingWizardPane.setNextPaneName(strs[7]);
        addWizardPane(fOfflineLicensingWizardPane);

        UIUtils.applyComponentOrientation(this);
    }
    public void setProductInfo(ProductInfo productInfo) {
        super.setProductInfo(productInfo);

        if (productInfo != null) {
            // set title

            setTitle(productInfo.getShortName()+strs[0]+res.getString(strs[1]));
            fLicensingWizardPane.setProductInfo(productInfo);
            fOfflineLicensingWizardPane.setProductInfo(productInfo);
        }
    }
    /**
     * Overriden so that it does not allow to set visible this wizard if license reader has not been specified.
     *
     * @param isThatVisible If true, then component should be visible.
     */
    public void setVisible(boolean isThatVisible) {
        if (isThatVisible && (fLicenseReader == null))
            throw new IllegalStateException(LicensingWizard.strs[4]);
        super.setVisible(isThatVisible);
    }
    /**
     * Executes this modal dialog. Always selects the licensing wizard pane as active.
     *
     * @return Result of the base wizard's modal execution.
     */
    public boolean executeModal() {
        setActiveWizardPane(fLicensingWizardPane);
        return super.executeModal();
    }

    /**
     * Initializes this wizard.
     *
     * @param licenseReader License reader
     * @param productInfo   Product info
     */
    public void init(LicenseReader licenseReader, ProductInfo productInfo) {
        setLicenseReader(licenseReader);
        setProductInfo(productInfo);
        setIssueName(res.getString(strs[2]));
        setIssueDescription(res.getString(strs[3]));
    }

    static Class wizardClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    private static final String[] strs;

    static {
        strs = new String[8];
        NAME_ENTER_SERIAL_NUMBER_WIZARD_PANE = toText(toChars(".^\u0011\u0013\u00188U\u0017\u001f\u000b\u0007~\u0010\u001b\u0008\u000eB2\u001f\u0010\nB\u0001&\u000b\u0005U"));
        NAME_REQUEST_EVALUATION_WIZARD_PANE = toText(toChars("9U\u0014\u0003\u000f\u0018D \u0000\u000b\u0007E\u0004\u0002\u0003\u0004^2\u001f\u0010\nB\u0001&\u000b\u0005U"));
        NAME_LICENSING_SERVER_WIZARD_PANE = toText(toChars("'Y\u0006\u0013\u0004\u0018Y\u000b\u00119\u000eB\u0013\u0013\u0018<Y\u001f\u0017\u0018\u000f`\u0004\u0018\u000f"));
        strs[0] = toText(toChars("K\u001dE"));
        strs[1] = toText(toChars("'Y\u0006\u0013\u0004\u0018Y\u000b\u0011=\u0002J\u0004\u0004\u000eED\u000c\u0002\u0006\u000e"));
        strs[2] = toText(toChars("'Y\u0006\u0013\u0004\u0018Y\u000b\u0011=\u0002J\u0004\u0004\u000eEY\u0016\u0005\u001f\u000e~\u0004\u001b\u000f"));
        strs[3] = toText(toChars("'Y\u0006\u0013\u0004\u0018Y\u000b\u0011=\u0002J\u0004\u0004\u000eEY\u0016\u0005\u001f\u000et\u0000\u0005\u0009\u0019Y\u0015\u0002\u0003\u0004^"));
        strs[4] = toText(toChars("'Y\u0006\u0013\u0004\u0018UE\u0004\u000f\nT\u0000\u0004J\u0002CE\u0018\u0005\u001f\u0010\u0016\u0006\u000f\u0008Y\u0003\u001f\u000f\u000f"));
        strs[5] = toText(toChars("'Y\u0006\u0013\u0004\u0018Y\u000b\u0011=\u0002J\u0004\u0004\u000e"));
        strs[6] = toText(toChars("\u001f_\u0015\u001f\u0009\"T"));
        strs[7] = toText(toChars("'Y\u0006\u0013\u0004\u0018U)\u0019\u0009\nD\u000c\u0019\u0004<Y\u001f\u0017\u0018\u000f`\u0004\u0018\u000f"));

        res = ResourceBundle.getBundle(toText(toChars("\u0008_\u0008X\u0000\u001b\u001e\u0015\u0004\u0005\u001fU\u0006\u0002\u0003\u0004^K\u0011\u001f\u0002\u001e\u0001\u001f\u000b\u0007_\u0002\u0005D9U\u0016")));
        WIZARD_ICON = ResourceUtils.loadImageIcon(wizardClass == null
                ? (wizardClass = classForName(toText(toChars("\u0008_\u0008X\u0000\u001b\u001e\u0015\u0004\u0005\u001fU\u0006\u0002\u0003\u0004^K\u0011\u001f\u0002\u001e\u0001\u001f\u000b\u0007_\u0002\u0005D'Y\u0006\u0013\u0004\u0018Y\u000b\u0011=\u0002J\u0004\u0004\u000e"))))
                : wizardClass,
                toText(toChars("\u0007Y\u0006\u0013\u0004\u0018Y\u000b\u00115\u001cY\u001f\u0017\u0018\u000f\u001e\u0015\u0018\r")));
    };


    // First stage of decoding an obfuscated string constant: one-character strings get an extra mask.
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        chars[0] = ((char)(((int)(chars[0])) ^ 106));
        return chars;
    }

    // Second stage: XORs every character with a five-value rotating key.
    private static String toText(char[] chars) {
        int length = chars.length;
        int index = 0;
        do {
            int n = index % 5;
            chars[index] = ((char)(((int)chars[index])
                                    ^ ((int)(n == 0 ? 107
                                    : n == 1 ? 48
                                    : n == 2 ? 101
                                    : n == 3 ? 118
                                    : 106))));
            ++index;
        } while (index < length);
        return (new String(chars)).intern();
    }
}
