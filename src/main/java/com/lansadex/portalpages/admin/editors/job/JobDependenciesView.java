/*
 * Builds the dependencies summary page for a job editor. It shows a success message, then the
 * job's operations or a link to create one, then a line describing the schedule, the everyone
 * warning, and a note when the scheduler reports no job assignments for the job's folder. Init
 * must run before GetHTMLForDependencies because it builds the CreatedHelper, and every row is
 * appended through that helper into one collection. Operation names come from the
 * SelectPTObjectJob model registered by JobEditorAS. Schedule text comes from the model's
 * date-time pickers, looked up by JobEditorAS key constants.
 */
package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTScheduler;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class JobDependenciesView extends ObjDependenciesView 
{
	/**
	 * Stays null until Init runs, so GetHTMLForDependencies depends on Init having been called
	 * first.
	 */
	private CreatedHelper m_chHelper = null;
	
  public static final String STR_MVC_CLASS_NAME = "JobDependencies";
	public Object Create()
	{
		return new JobDependenciesView();
	}

	public String GetName()
	{
		return "JobDependencies";
	}
	
  public void Init(IModelRO model, AActivitySpace parent)
  {
    super.Init(model, parent);
    
    // The cast means Init expects a JobModel; any other model type throws ClassCastException here.
    m_chHelper = new CreatedHelper(parent, (JobModel)model);
  }

  protected HTMLElementCollection GetHTMLForDependencies()
  {
    //Make the page blank
    HTMLElementCollection result = new HTMLElementCollection();
    //Get Model Information
    
    m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(2110, "ptmsgs_portaladminmsgs"), ((ObjEditorModel)m_model).GetObjectName(), ((ObjEditorModel)m_model).GetParentFolderPath() );
    
    // Looks up the selector model that JobEditorAS registered under SelectPTObjectJob, so the
    // items are the operations chosen in the editor.
    SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObjectJob");
    PTGrowableSortedArrayWrapper arrOperations = mySelectPTObjectModel.GetItems();
    
    //Only list the Job Operations at the top level, element below can't modify the list
    if (!m_asOwner.IsSubSpace())
    {
	    // A null or empty list falls to the else branch, which offers a create link instead of a
	    // list.
	    if (null != arrOperations && arrOperations.GetCount() != 0)
	    {
        m_chHelper.displayTextRow(result, m_asOwner.GetString(2111, "ptmsgs_portaladminmsgs"), null );
	      
	      m_chHelper.beginList(result);
	      for(int i=0;i<arrOperations.GetCount();i++)
	      {
          // Column 3 of each row is cast to String and shown as that operation's list entry.
          m_chHelper.displayListRow((String)arrOperations.GetItem(i,3));	          
	      }
	    }
	    else
	    {     
        m_chHelper.displayTextRow(result, m_asOwner.GetString(2112, "ptmsgs_portaladminmsgs"), null );
	      m_chHelper.beginList(result);
        m_chHelper.displayListRow(
              LansadexHelpers.MakeCreateObjectLink(256, 
                                                   null, 
                                                   ((JobModel)m_model).GetObjectID(), 
                                                   m_asOwner.GetString(2113, "ptmsgs_portaladminmsgs"), 
                                                   m_asOwner, 1, null, true));
	    }
    }
    
    // The schedule type picks one of three text forms. 0 gives a fixed heading plus a create link;
    // -2 and 1 show a run-once date; any other value shows the recurrence interval, unit and next
    // run.
    int intScheduledStatus = ((IJobModelRO)m_model).GetScheduleType();
    if (0 == intScheduledStatus)
    {
     m_chHelper.displayTextRow(result, m_asOwner.GetString(2114, "ptmsgs_portaladminmsgs"), null );
      m_chHelper.beginList(result);
      m_chHelper.displayListRow(LansadexHelpers.MakeCreateObjectLink(256, 
                                                                            null, 
                                                                            ((JobModel)m_model).GetObjectID(), 
                                                                            m_asOwner.GetString(2115, "ptmsgs_portaladminmsgs"), 
                                                                            m_asOwner, 1, null, true));
    }
    else 
    {
      m_chHelper.displayTextRow(result, m_asOwner.GetString(2116, "ptmsgs_portaladminmsgs"), null );
      // If the needed date is missing, the builder stays empty, and an empty text row is still
      // displayed after the branches.
      XPStringBuilder sb = new XPStringBuilder(100);
      
      // -2: run once now
      if (intScheduledStatus == -2)
      {
        XPDateTime xpRunOnceNow = ((IJobModelRO)m_model).GetRunOnceNowDateTime();
        if(xpRunOnceNow != null)
        {  
          //Use the short date for display, never should be used in parameters
          XPDateFormat xpdf = XPDateFormat.GetDateTimeInstance(2,2); 
          String strRunOnceNow = xpdf.Format(xpRunOnceNow);
          // Joins string 2126, string 2118 and the formatted time with single spaces; 2126 is also
          // what StringFromPTScheduleType returns for type 1.
          sb.Append( m_asOwner.GetString(2126, "ptmsgs_portaladminmsgs") ).Append(  " ").Append( m_asOwner.GetString(2118, "ptmsgs_portaladminmsgs") ).Append(  " " ).Append( strRunOnceNow );
        }
      }
      // 1: run once
      else if(intScheduledStatus == 1)
      {
        // Type 1 reads the picker stored under RUN_ONCE_DATEPICKER, and the cast requires that
        // component to be a JSDateTimePicker.
        JSDateTimePicker ptDateTimePicker =  (JSDateTimePicker)((IJobModelRO)m_model).GetDateTimePickerControlManager().GetComponent(JobEditorAS.RUN_ONCE_DATEPICKER);
        if(ptDateTimePicker.GetDateTimeAsString() != null)
        {  
          // Can use the GetString function here, since the view is a specific language view and
          // we are using the server language independent model string to identify the date.
          sb.Append(  m_asOwner.GetString(2126, "ptmsgs_portaladminmsgs") ).Append(  " ").Append( m_asOwner.GetString(2118, "ptmsgs_portaladminmsgs") ).Append(  " " ).Append( ptDateTimePicker.GetDateTimeAsString() );
        }
      }
      else{
        // Every other nonzero type, including 2 through 7 and any unlisted value, reads the
        // next-run picker instead.
        JSDateTimePicker ptDateTimePicker =  (JSDateTimePicker)((IJobModelRO)m_model).GetDateTimePickerControlManager().GetComponent(JobEditorAS.NEXT_RUN_DATEPICKER);
        // For example, type 3 with interval 2 yields string 2117, then 2, then string 2120, then
        // string 2118, then the picker's date text, all space separated; an unlisted type adds an
        // empty unit between two spaces.
        if(ptDateTimePicker.GetDateTimeAsString() != null)
        {  
          // Can use the GetString function here, since the view is a specific language view and
          // we are using the server language independent model string to identify the date, values. 
          sb.Append( m_asOwner.GetString(2117, "ptmsgs_portaladminmsgs") ).Append(  " ").Append( ((IJobModelRO)m_model).GetRecurrenceInterval() ).Append(  " " ).Append( StringFromPTScheduleType(intScheduledStatus) ).Append(  " " ).Append(  m_asOwner.GetString(2118, "ptmsgs_portaladminmsgs") ).Append(  " " ).Append( ptDateTimePicker.GetDateTimeAsString() );
        }
      }
      m_chHelper.displayTextRow(result, -1, sb.ToString(), null );
    }
    
    //Warn if the job is visible to everyone
    m_chHelper.displayEmptyRow(result);
    // String 2110 is passed here as well, the same text used for the success message at the top.
    m_chHelper.displayEveryoneWarning(result,((JobModel)m_model), m_asOwner.GetString(2110, "ptmsgs_portaladminmsgs"));
    
    //Is this job's folder assigned to any jobs?
    IPTScheduler myScheduler = ((IPTSession)m_asOwner.GetUserSession()).GetScheduler();
    ASQueryResultWrapper myQueryResultWrapper = new ASQueryResultWrapper(myScheduler.QueryJobAssignmentsByFolder(((ObjEditorModel)m_model).GetFolderID()) );
    // The note is added after an empty row only when the query reports no assignments for this
    // folder.
    if (null == myQueryResultWrapper || myQueryResultWrapper.GetCount() < 1 )
    {
      m_chHelper.displayEmptyRow(result);
      m_chHelper.displayTextRow(result, m_asOwner.GetString(2127, "ptmsgs_portaladminmsgs"), null );
    }

    return result;
  }
  
  /**
   * Maps a schedule type to its unit string: 0 through 7 each pick a fixed resource id, and any
   * other value, such as -2, returns the empty string.
   */
  private String StringFromPTScheduleType(int nScheduleType)
  {
    String retVal = "";  
    switch(nScheduleType)
    {
      case 0:
        retVal = m_asOwner.GetString(2125, "ptmsgs_portaladminmsgs");
      break;
      case 1:
        retVal = m_asOwner.GetString(2126, "ptmsgs_portaladminmsgs");
      break;
      case 2:
        retVal = m_asOwner.GetString(2119, "ptmsgs_portaladminmsgs");
      break;
      case 3:
        retVal = m_asOwner.GetString(2120, "ptmsgs_portaladminmsgs");
      break;
      case 4:
        retVal = m_asOwner.GetString(2121, "ptmsgs_portaladminmsgs");
      break;
      case 5:
        retVal = m_asOwner.GetString(2122, "ptmsgs_portaladminmsgs");
      break;
      case 6:
        retVal = m_asOwner.GetString(2123, "ptmsgs_portaladminmsgs");
      break;
      case 7:
        retVal = m_asOwner.GetString(2124, "ptmsgs_portaladminmsgs");
      break;
    }
    return retVal;
  }
 
}
