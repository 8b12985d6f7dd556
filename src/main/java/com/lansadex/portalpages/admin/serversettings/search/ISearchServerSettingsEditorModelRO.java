/*
 * Declares the read-only accessors an editor view uses to show search server settings. Numeric
 * settings such as the indexing port, the per-document character limit and the bulk-import sizes
 * are returned as strings. Status and cluster status come back as property bags, and a date-time
 * picker manager is exposed for page controls.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;

public abstract interface ISearchServerSettingsEditorModelRO
  extends IEditorModelRO
{
  public abstract String GetIndexingPort();
  
  public abstract String GetIndexingHost();
  
  public abstract String GetMaxCharsPerDocument();
  
  public abstract String GetMaxTermsForKeywordHighlighting();
  
  public abstract JSDateTimePickerMgr GetDateTimePickerControlManager();
  
  public abstract String GetFileSizePerBulkImport();
  
  public abstract String GetNumCardsPerBulkImport();
  
  public abstract String GetNumberOfDaysBetweenRepair();
  
  public abstract IXPPropertyBag GetStatusPropertyBag();
  
  public abstract IXPPropertyBag GetClusterStatusPropertyBag();
  
  public abstract String getLastSubmittedSearchTransactioID();
}
