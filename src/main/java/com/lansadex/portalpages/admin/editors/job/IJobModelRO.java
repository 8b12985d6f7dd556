/*
 * Read-only view of a job editor's state: schedule type, recurrence interval, run-once-now time,
 * timeout, restrictions, suspend settings, logging level, locale, time zone, the date-time picker
 * manager and the job's operation list. JobDependenciesView reads the schedule values through it.
 */
package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;

public interface IJobModelRO extends IObjEditorModelRO
{
  public int GetContinue();
  public PTGrowableSortedArrayWrapper GetOperations();
  public boolean IsAddOperationDisabled();
  public int GetLogLevel();
  public XPLocale GetLocale() ;
  public XPTimeZone GetTimezone();
  public String GetDateFormatPattern();
  public JSDateTimePickerMgr GetDateTimePickerControlManager();
  /**
   * JobDependenciesView handles 0 as its own case, -2 as run once now, 1 as run once, and any
   * other value as recurring, with 2 through 7 mapped to unit strings.
   */
  public int GetScheduleType();
  public int GetRecurrenceInterval() ;
  public int GetTimeoutUnits();
  public int GetTimeout();
  public int GetRestrictions();
  public int GetSuspendMode();
  public int GetSuspendCheckpointInterval();
  public XPDateTime GetRunOnceNowDateTime();
  public boolean IsJobFolderRegistered();
}
