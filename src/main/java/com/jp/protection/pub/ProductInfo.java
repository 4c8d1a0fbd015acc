package com.jp.protection.pub;

import java.util.HashMap;

/**
 * Product information shown by the licensing dialogs
 */
public class ProductInfo {

	public ProductInfo() {
		super();
	}

	public String getShortName() {
		return fShortName;
	}

	public void setShortName(String shortName) {
		fShortName = shortName;
	}

	/**
	 * @param id
	 *            the link id: site, sales, buy, activation, support or
	 *            deactivation
	 * @return the link, <code>null</code> if unknown
	 */
	public ProductInfoLink getProductInfoLink(String id) {
		return (ProductInfoLink) fProductInfoLinks.get(id);
	}

	/**
	 * Sets the link under its id
	 */
	public void setProductInfoLink(ProductInfoLink link) {
		fProductInfoLinks.put(link.getID(), link);
	}

	/** product short name */
	protected String fShortName;
	/** links by id */
	protected HashMap fProductInfoLinks = new HashMap();

	/**
	 * A product link: web site, mail address, ...
	 */
	public static class ProductInfoLink {

		public ProductInfoLink(String id, String text, String url,
				String tooltip) {
			super();
			fID = id;
			fText = text;
			fURL = url;
			fTooltip = tooltip;
		}

		public String getID() {
			return fID;
		}

		public String getText() {
			return fText;
		}

		public String getURL() {
			return fURL;
		}

		public String getTooltip() {
			return fTooltip;
		}

		protected String fID;
		protected String fText;
		protected String fURL;
		protected String fTooltip;

	}

}
