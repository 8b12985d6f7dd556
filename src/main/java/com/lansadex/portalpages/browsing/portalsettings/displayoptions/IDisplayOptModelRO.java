package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * Interface of the ReadOnly model elements of Display Options.
 */
public interface IDisplayOptModelRO  extends IEditorModelRO
{
	/**
	 * Read by DisplayOptRepostControl for action 2 and stored in the "ptaccessstyle" cookie. The
	 * views only read through this interface; reloading needs the concrete DisplayOptModel.
	 */
	public String GetAccessibilityStyle();
	/**
	 * Gets the greeting message from the model.
	 * @return The greeting message from the model.
	 */
	public String GetGreeting();

	/**
	 * Returns whether or not that view is checked.
	 * @param sViewName The view name to check.
	 * @return True if that view is checked, false otherwise.
	 */
	public boolean IsViewChecked(String sViewName);

	/**
	 * Returns whether or not that refresh rate is selected.
	 * @param sRefreshRate The refresh rate to check.
	 * @return True if that refresh rate is selected, false otherwise.
	 */
	public boolean IsRefreshRate(String sRefreshRate);

	/**
	 * Returns the timeout setting.
	 * @return The timeout setting.
	 */
	public int GetTimeout();

	/**
	 * Helper method to get whether it should open a new window or not.
	 * @return True if a new window should be used, and false otherwise.
	 */
	public boolean ShouldOpenNewWindow();

	/**
	 * Get flag that indicate the rules debug mode setting.
	 * @return True if the rules debug mode is enabled, false otherwise.
	 */
	public boolean GetRulesDebugMode();
}
