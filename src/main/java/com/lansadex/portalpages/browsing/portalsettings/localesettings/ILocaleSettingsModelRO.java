/*
 * Read-only model contract returning the current locale and time zone settings as strings.
 */
package com.lansadex.portalpages.browsing.portalsettings.localesettings;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface ILocaleSettingsModelRO extends IEditorModelRO
{
	public String GetLocaleSetting();
	public String GetTimeZoneSetting();

}
