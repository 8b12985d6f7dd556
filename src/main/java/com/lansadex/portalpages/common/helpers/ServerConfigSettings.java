package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.server.IPTServerConfigSettings;

/**
 * This class maps the Server Config Settings database into a convenient
 * data structure to be used by the property source abstraction
 * classes
 */
public class ServerConfigSettings extends PropertySource
{
	protected IPTServerConfigSettings m_ptSC;

	public ServerConfigSettings(IPTServerConfigSettings ptSC)
	{
		super();
		m_ptSC = ptSC;
	}
	
	public Object Get(Object id)
	{
		// The id is converted to an int, so ids must be Integers or numeric values.
		return m_ptSC.GetSettingAsObject(XPConvert.ToInteger(id));
	}
	
	public void Set(Object id, Object value)
	{
		// Only a value that Differ reports as changed is written back to the settings.
		if (Differ(value, this.Get(id)))
			m_ptSC.SetSetting(XPConvert.ToInteger(id), value);
	}
}
