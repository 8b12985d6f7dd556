/*
 * Holds a gateway web service's caching settings, a minimum and maximum cache duration and an
 * error-suppression flag, and moves them between the editor form and the service's provider info
 * bag. InitWSModel must run first: it keeps the service and loads the three values, falling back
 * to the current defaults for absent keys. SaveSection takes the posted values and validates them,
 * and DoTaskBeforeWSStore writes them back under the same keys, using unit argument 2 for
 * durations on both read and write. The view reads the state through the accessors at the end.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.common.helpers.PTDuration;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class GatewayCachingPluginModel
	extends EditorHelperModel
	implements
		IGatewayCachingPluginModelRO,
		IWSSubModel
{

public static final String STR_MVC_CLASS_NAME = "GatewayCachingPlugin";
public static final int NMASK_SUPPORTED_UNITS = 30;  

// the active WS
IPTWebService m_ptWebService = null;

// any specialized state for this editor (NOTE: if this is ever extracted to subclass, use protected members appropriately)
private boolean m_bSuppressErrors = true;

/**
 * Defaults used when the bag lacks the keys: a zero minimum and a maximum of 20*24*60*60*1000 =
 * 1,728,000,000 ms; the L suffix keeps the product in long arithmetic.
 */
protected PTDuration m_ptdMinCache = new PTDuration(0L, NMASK_SUPPORTED_UNITS);
protected PTDuration m_ptdMaxCache = new PTDuration(20*24*60*60*1000L, NMASK_SUPPORTED_UNITS);	// 20 days

public Object Create()
{
	return new GatewayCachingPluginModel();
}

/**
 * Called right before the gateway service is persisted.
 */
public void DoTaskBeforeWSStore()
{
	// Uses the service stored by InitWSModel; all three keys are written every time, replacing
	// whatever the bag held.
	IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();

	WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_MINC", m_ptdMinCache.GetDurationInUnits(2));
	WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_MAXC", m_ptdMaxCache.GetDurationInUnits(2));
		
	WSModelHelper.PBWrite(ptProviderInfo, "PTC_HTTPGADGET_HIDEERR", m_bSuppressErrors);
}

public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
{
}

public void DoTaskOnWSModeUpdate(int nNewWSMode)
{
}

public String GetName()
{
	return STR_MVC_CLASS_NAME;
}

public String GetValidationFunction()
{
	return "IsValidGatewayCache";
}

public void InitWSModel(IPTWebService ptWebService)
{
	m_ptWebService = ptWebService;
	IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();

	// read the values
	m_ptdMinCache =	new PTDuration(WSModelHelper.PBReadInt(ptProviderInfo, "PTC_HTTPGADGET_MINC", m_ptdMinCache.GetDurationInUnits(2)),  2, NMASK_SUPPORTED_UNITS);
	m_ptdMaxCache =	new PTDuration(WSModelHelper.PBReadInt(ptProviderInfo, "PTC_HTTPGADGET_MAXC", m_ptdMaxCache.GetDurationInUnits(2)), 2, NMASK_SUPPORTED_UNITS);
	m_bSuppressErrors = WSModelHelper.PBReadBool(ptProviderInfo, "PTC_HTTPGADGET_HIDEERR", m_bSuppressErrors);
}

@Override
public int SaveSection(XPHashtable _htFormData)
{
	// read in the durations
	m_ptdMinCache = WSModelHelper.GetFormElementDuration(_htFormData, "in_tx_MinCache", "in_se_MinCacheUnits", m_ptdMinCache);
	m_ptdMaxCache = WSModelHelper.GetFormElementDuration(_htFormData, "in_tx_MaxCache", "in_se_MaxCacheUnits", m_ptdMaxCache);
	// Defaults to false because an unchecked checkbox is absent from a posted form, so absence
	// must mean unchecked rather than keep the old value.
	m_bSuppressErrors = WSModelHelper.GetFormElementBool(_htFormData, "in_cb_SuppressErrors", false);

	// NOTE: We're allowing 0 to disable caching.
	int nValid = 1;
	// Both durations must lie between 0 and 1,728,000,000 ms.
	nValid = WSModelHelper.ValidateDurationRange(m_ptdMinCache, m_asOwner, m_asOwner.GetString(1922, "ptmsgs_portaladminmsgs"), nValid, 0L, 1000L*60*60*24*20); // max of 20 days
	nValid = WSModelHelper.ValidateDurationRange(m_ptdMaxCache, m_asOwner, m_asOwner.GetString(1923, "ptmsgs_portaladminmsgs"), nValid, 0L, 1000L*60*60*24*20); // max of 20 days
	// A minimum of 3 hours with a maximum of 2 hours fails this check; equal values pass.
	nValid = WSModelHelper.ValidateBool(m_ptdMinCache.GetMilliseconds() <= m_ptdMaxCache.GetMilliseconds(), m_asOwner, m_asOwner.GetString(1924, "ptmsgs_portaladminmsgs"), nValid); // must be >= min
	return nValid;
}

// helpers cached for the view
public boolean SuppressErrorsChecked()
{
	return m_bSuppressErrors;
}

public PTDuration GetMaxCacheDuration()
{
	return m_ptdMaxCache;
}

public PTDuration GetMinCacheDuration()
{
	return m_ptdMinCache;
}

}
