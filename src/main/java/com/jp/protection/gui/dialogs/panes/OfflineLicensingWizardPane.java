package com.jp.protection.gui.dialogs.panes;

import dev.gui.wizard.MessageWizardPane;

/**
 * Wizard pane for displaying offline licensing page.
 */
public class OfflineLicensingWizardPane extends MessageWizardPane
{
	public static final String STR_MAIL_TO = decode(toChars("w1\u0017B{uj"));
	// Wizard pane name
	public static final String NAME = decode(toChars("U6\u0018Bft52Gl\u007f>\rGa}\u0007\u0017Tnh4.Oa\u007f"));
	// resource bundle
	static java.util.ResourceBundle res;

	private static final String strings[] = {
	decode(toChars("U6\u0018Bft52Gl\u007f>\rGa}\u0007\u0017Tnh4.Oa\u007f~\u001dAan1\u001dZ\\{<\u001b]")),
	decode(toChars("i1\u0012K|")),
	decode(toChars("U6\u0018Bft52Gl\u007f>\rGa}\u0007\u0017Tnh4.Oa\u007f")),
	decode(toChars("n?\u000eGlS4")),
	decode(toChars("U6\u0018Bft52Gl\u007f>\rGa}\u0007\u0017Tnh4.Oa\u007f~\u0016Kn~5\u000cjji3\u000cG\u007fn9\u0011@")),
	decode(toChars("U6\u0018Bft52Gl\u007f>\rGa}\u0007\u0017Tnh4.Oa\u007f~\u0016Kn~5\u000c`nw5")),
	decode(toChars("U6\u0018Bft52Gl\u007f>\rGa}\u0007\u0017Tnh4.Oa\u007f~\u001c[vU>\u0012Ga\u007f")),
	decode(toChars("x%\u0007")),
	decode(toChars("i9\nK")),
	decode(toChars("U6\u0018Bft52Gl\u007f>\rGa}\u0007\u0017Tnh4.Oa\u007f~\u0008G|s$-G{\u007f")),
	decode(toChars("%#\u000bLe\u007f3\n\u0013")),
	decode(toChars("U6\u0018Bft52Gl\u007f>\rGa}\u0007\u0017Tnh4.Oa\u007f~\u0018A`n5\u000c")),
	decode(toChars("&\u007f\u000e\u0010")),
	decode(toChars("U6\u0018Bft52Gl\u007f>\rGa}\u0007\u0017Tnh4.Oa\u007f~\u0016Kn~5\u000c")),
	decode(toChars("& @")),
	decode(toChars("&\u007f\u000e\u0010")),
	decode(toChars("&\u007f\u001cAkcnB\u0001gn=\u0012\u0010")),
	decode(toChars("&8\nCc$l\u001cAkcnB^1")),
	decode(toChars("& @U?gl\u001f\u000egh5\u0018\u0013-aa\u0003\u000c1ab\u0003\u0012 {nB\u0001\u007f$"))
};

	public com.jp.protection.pub.ProductInfo getProductInfo()
	{
		return fProductInfo;
	}
	public void setProductInfo(com.jp.protection.pub.ProductInfo productInfo)
	{
		fProductInfo = productInfo;
	}
	
	public OfflineLicensingWizardPane()
	{
		super();
		setName(NAME);
		setHeaderName(res.getString(strings[5]));
		setHeaderDescription(res.getString(strings[4]));
		putClientProperty(strings[3], strings[2]);
	}

	public void activate(String backPaneName)
	{
		super.activate(backPaneName);
		setMessage(composeMessage());
	}
	protected String composeMessage()
	{
		return composeMessage(FORMAT_HEADER, FORMAT_BODY, FORMAT_FOOTER);
	}
	protected String composeMessage(java.text.MessageFormat header, java.text.MessageFormat body, java.text.MessageFormat footer)
	{
		java.lang.StringBuffer msg = new java.lang.StringBuffer();
		composeHeader(header, msg);
		composeVisitSite(msg);
		composeContactSales(msg);
		composeBuyOnline(msg);
		composeActivate(msg);
		composeDeactivate(msg);
		composeSupport(msg);
		composeFooter(footer, msg);
		return msg.toString();
	}

	/**
	*	Append footer text.
	*/
	protected void composeFooter(java.text.MessageFormat footer, java.lang.StringBuffer msg)
	{
		footer.format(null, msg, new java.text.FieldPosition(0));
	}

	/**
	*	Appends header text.
	*/
	protected void composeHeader(java.text.MessageFormat header, java.lang.StringBuffer msg)
	{
		header.format(null, msg, new java.text.FieldPosition(0));
	}

	/**
	*	Adds visit company site link.
	*/
	protected void composeVisitSite (java.lang.StringBuffer msg)
	{
		com.jp.protection.pub.ProductInfo.ProductInfoLink link = fProductInfo.getProductInfoLink(strings[8]);
		if ((link != null) && (link.getURL() != null))
			composeBody(msg, res.getString(strings[9]) + " ", link, null);
	}

	/**
	*	Hook for adding the support link.
	*/
	protected void composeSupport(java.lang.StringBuffer msg)
	{		
	}
	/**
	*	Compose contact sales part.
	*/
	protected void composeContactSales(java.lang.StringBuffer msg)
	{
		com.jp.protection.pub.ProductInfo.ProductInfoLink link = fProductInfo.getProductInfoLink(strings[1]);
		if ((link != null) && (link.getURL() != null))
			composeBody(msg, res.getString(strings[0]) + " ", link, null);
	}
	/**
	*	Compose buy online part.
	*/
	protected void composeBuyOnline(java.lang.StringBuffer msg)
	{
		com.jp.protection.pub.ProductInfo.ProductInfoLink link = fProductInfo.getProductInfoLink(strings[7]);
		if ((link != null) && (link.getURL() != null))
			composeBody(msg, res.getString(strings[6]) + " ", link, null);
	}
	/**
	*	Hook for composing the activation part.
	*/
	protected void composeActivate(java.lang.StringBuffer msg)
	{
	}

	protected void composeDeactivate(java.lang.StringBuffer msg)
	{
	}

	protected void composeBody(java.lang.StringBuffer msg, String message, com.jp.protection.pub.ProductInfo.ProductInfoLink link, Object params[])
	{
		composeBody(FORMAT_BODY, msg, message, link, params);
	}
	protected void composeBody(java.text.MessageFormat format, java.lang.StringBuffer msg, String message, com.jp.protection.pub.ProductInfo.ProductInfoLink link, Object params[])
	{
		String urlString;
		Object additionalParams[] = new Object[params == null?3:params.length + 3];
		additionalParams[0] = message;
		additionalParams[1] = urlString = expandLinkURL(link.getURL());
		additionalParams[2] = link.getText();
		if (additionalParams[2] == null || "".equals(additionalParams[2]))
			additionalParams[2] = removeMailTo(urlString);
		for (int i = 0; params != null && i < params.length; i++)
		 additionalParams[i + 3] = params[i];
		format.format(additionalParams, msg, new java.text.FieldPosition(0));
	}
	protected String expandLinkURL (String url)
	{
		if (url != null && getWizardDialog() instanceof com.jp.protection.gui.dialogs.LicensingWizard)
			url = dev.util.StringUtils.expandMacro (url, ((com.jp.protection.gui.dialogs.LicensingWizard)getWizardDialog()).getMacroContext());
		return url;
	}
	/**
	*	@return the URL without its mailto: prefix
	*/
	public static final String removeMailTo(String urlString)
	{
		return urlString.toLowerCase().startsWith(STR_MAIL_TO) ? urlString.substring(STR_MAIL_TO.length(), urlString.length()) : urlString;
	}
	public static final String removeSubject(String urlString)
	{
		if (urlString != null)
		{
			int subjPos = urlString.toLowerCase().indexOf(strings[10]);
			if (urlString.toLowerCase().startsWith(STR_MAIL_TO) && subjPos != -1)
				urlString = urlString.substring(0, subjPos);
		}
		return urlString;
	}

	protected static final java.text.MessageFormat FORMAT_HEADER;
	protected static final java.text.MessageFormat FORMAT_BODY;
	protected static final java.text.MessageFormat FORMAT_FOOTER;
	static
	{
		res = java.util.ResourceBundle.getBundle(decode(toChars("y?\u0013\u0000ej~\u000e\\`n5\u001dZfu>PIzs~\u001aGnv?\u0019]!j1\u0010K|4\u0002\u001b]")));
		FORMAT_HEADER = new java.text.MessageFormat(strings[17] +
			res.getString(strings[13]) + strings[12]);
		FORMAT_BODY = new java.text.MessageFormat(strings[18]);
		FORMAT_FOOTER = new java.text.MessageFormat(strings[14] +
			res.getString(strings[11])  + strings[15] + strings[16]);
	}
	
	protected com.jp.protection.pub.ProductInfo fProductInfo;

	// First stage of the string literal decoding.
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0xf;
		return chars;
	}

	// Decodes an obfuscated string literal with a rolling key.
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 26;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 126;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 15;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
