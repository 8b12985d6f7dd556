/*
 * Read-only view of the link settings plug-in model. It exposes refresh, expire-after and
 * broken-link deletion settings as unit and value pairs, link-check and crawler flags, an
 * expiration date with a null check, and a date-time picker manager.
 */
package com.lansadex.portalpages.common.linksettings;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;

public abstract interface ILinkSettingsPlugInModelRO
{
  public abstract int GetRefreshUnits();

  public abstract int GetRefreshValue();

  public abstract int GetExpireAfterUnits();

  public abstract int GetExpireAfterValue();

  public abstract boolean GetCheckLinkOnly();

  public abstract int GetBrokenLinksDeleteUnits();

  public abstract int GetBrokenLinksDeleteValue();

  public abstract boolean IsCrawler();

  public abstract XPDateTime GetDisplayExpirationDate();

  public abstract boolean IsExpirationDateNull();

  public abstract JSDateTimePickerMgr GetDateTimePickerControlManager();

  public abstract boolean IsMultiple();
}
