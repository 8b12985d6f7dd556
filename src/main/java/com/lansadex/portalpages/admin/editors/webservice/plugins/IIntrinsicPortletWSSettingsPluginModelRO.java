/*
 * Supplies the portlet class identifier that prefills the settings view's edit box.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

public interface IIntrinsicPortletWSSettingsPluginModelRO
{
    String GetPortletClassIdentifier();
};
