package com.lansadex.portalpages.browsing.settings;

/**
 * Implemented by those classes that display in the options pane. Each item should return a number of
 * consistent strings
 *
 */
public interface ISettings
{
	/**
	 *  The name of the corresponding Activity Space
	 *
	 * @return
	 */
	public String GetASName();

	/**
	 *  The name used to refer to the page for this option
	 *
	 * @return
	 */
	public String GetASDPName();

	/**
	 *  The name that should appear in the Options pane Menu
	 *
	 * @param strASOptionsPane  The name of the Activity Space Options Pane
	 *
	 * @return
	 */
	public String GetLinkText(String strASOptionsPane);

	/**
	 *  The query string that should be used; for example "ASName=ActiveUsers"
	 *
	 * @return
	 */
	public String GetASQueryString();

	/**
	 *  The name of the control to associated to this Activity Space
	 *
	 * @return
	 */
	public String GetASControlName();

	/**
	 *  True if this is one of the standard portal options page
	 *
	 * @return
	 */
	public boolean IsStandardPortalOption();

	/**
	 *  True if the user should see this option; false otherwise
	 *
	 * @return
	 */
	public boolean IsViewable();
}
