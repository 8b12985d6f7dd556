/*
 * Groups server settings under the browsing ISettings contract without adding members.
 */
package com.lansadex.portalpages.admin.serversettings;

import com.lansadex.portalpages.browsing.settings.ISettings;

public interface IServerSettings extends ISettings
{
}
