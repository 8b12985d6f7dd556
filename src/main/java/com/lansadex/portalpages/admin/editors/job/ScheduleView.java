/*
 * Builds the job editor's schedule panel as an HTML table plus the browser script that drives it.
 * Display reads the job model (schedule type, recurrence interval, suspend mode) and the model's
 * date-time picker manager, then lays out four schedule radios sharing one group name, date and
 * time pickers for run-once, next-run and not-after, a duration combo, a suspend checkbox and
 * begin/end time pickers. DisplayJavascript emits SetDefaults, which the radios call on click to
 * clear or pre-fill those pickers, plus SetSelected and WarnFolderRegistered. Both methods look
 * the pickers up by the same names from the same manager, so the HTML and the script refer to the
 * same controls.
 */
package com.lansadex.portalpages.admin.editors.job;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePicker;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTDurationCombo;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Editor view for a job's schedule; Create returns a fresh instance and GetName supplies the MVC
 * name.
 */
public class ScheduleView extends EditorView
{

	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.job.ScheduleView");
	// defines
	public static final String STR_MVC_CLASS_NAME = "JobSchedule";
	/**
	 * Form field names shared by the rendered controls and the generated script; changing one here
	 * renames both sides together, e.g. HTMLINPUT_RUN_EVERY is both the duration text box name and
	 * the field SetDefaults blanks.
	 */
	public static final String HTMLINPUT_SCHEDULE = "in_ra_Schedule";
	public static final String HTMLSELECT_RESTRICTIONS="in_se_Restrictions";
	public static final String HTMLINPUT_RUN_EVERY="in_tx_RunEvery";
	public static final String HTMLSELECT_RUN_UNITS="in_se_RunUnits";
	public static final String HTMLCHECKBOX_SUSPENDOPTIONS="in_cb_SuspendOptions";

	/**
	 * Factory method for creating the view
	 * @return     a new ScheduleView
	 */
	public Object Create()
	{
		// Each call yields an independent view, so no rendering state is shared between instances.
		return new ScheduleView();
	}
	
	/**
	 * Produces the HTML content for the job schedule view.
	 *
	 * @return     HTMLElement
	 */
	@Override
	public HTMLElement Display()
	{
		// the main collection of HTML elements
		HTMLElementCollection result = new HTMLElementCollection();
	
		// Any exception not caught by the inner handlers lands in the outer catch, which reports
		// it as serious and still returns whatever had been added to result by then.
		try
		{
			// load up the controls from the model needed to construct the view
			JSDateTimePickerMgr ptDateTimePickerMgr = ((IJobModelRO)m_model).GetDateTimePickerControlManager();
			
			// The begin and end HTML comments bracket the output; the end marker is only added
			// when every row was built.
			HTMLComment myComment=new HTMLComment("Begin: Display ScheduleView");
			result.AddInnerHTMLElement(myComment);
			
			// HTML to display the view header title
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(502,"ptmsgs_portaladminmsgs")));
			
			// create the main table
			HTMLTable myTable = new HTMLTable();
			// The table is attached to the result before any rows are added; every later row goes
			// into this same table.
			result.AddInnerHTMLElement(myTable);
			// set the attributes
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			// The layout uses five columns: the header and suspend rows span all five, and a
			// typical row is 1 + 2 + 2 = 5 cells wide.
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
						
			// begin adding the rows and columns that make up the view display
			
			/*****************************
			 * Begin:  Row 1
			 *****************************/
			// row 1
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// row 1, cell 1 
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);  // attach the cell to the parent row
			myCell.SetColSpan("5");  // define the style attributes for the cell
			myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			myCell.SetHeight("25");
			// Row 1 is a single full-width section heading.
			myCell.AddInnerHTMLString(m_asOwner.GetString(2148,"ptmsgs_portaladminmsgs"));
			
			
			/*****************************
			 * Begin:  Row 2
			 *****************************/
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// row 2, cell 1
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);  // attach the cell to the parent row

			// radio button (type 7)
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE,HTMLINPUT_SCHEDULE,m_asOwner.GetString(503,"ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
			myInput.SetValue("0");
			// Clicking this radio runs the generated SetDefaults('0'), which blanks all three date
			// pickers and the run-every field.
			myInput.SetOnClick("SetDefaults('0');");
			// The schedule type is read once here and reused for the recurrence radio and the
			// duration combo further down.
			int intScheduleType=((IJobModelRO)m_model).GetScheduleType();
			// Type 0 selects this first radio; WarnFolderRegistered relies on it being the first
			// in the group, index 0.
			if (0 == intScheduleType) {
				myInput.SetChecked(true);
			}
			myCell.AddInnerHTMLElement(myInput);
			
			
			// row 2, cell 2
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);  // attach the cell to the parent row
			HTMLSpan mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(503,"ptmsgs_portaladminmsgs"));
			myCell.AddInnerHTMLElement(mySpan);  // attach the span to the cell
			
			// row 2, cell 3
			myCell = new HTMLTableCell();
			myCell.SetWidth("100%");
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetColSpan("2");
						
			// next, load the run once datetimepicker from its manager
			JSDateTimePicker myDTPicker = (JSDateTimePicker)ptDateTimePickerMgr.GetComponent("DTP_RunOnce");

			// The model's schedule type maps to radio values: -2 checks the row 3 radio, 1 checks
			// the row 4 radio, and anything above 1 checks the recurrence radio, whose own value
			// is -1.
			boolean isRunOnceNow =(-2 == ((IJobModelRO)m_model).GetScheduleType());
			boolean isRunOnce =(1 == ((IJobModelRO)m_model).GetScheduleType());
			
			/*****************************
			 * Begin:  Row 3
			 *****************************/			
			// row 3
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		  
			// row 3, cell 1
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			// radio button
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLINPUT_SCHEDULE,
					m_asOwner.GetString(2555, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
			// The value -2 is passed through XPConvert.ToString, so the radio submits "-2". No
			// onclick is set here, so choosing this radio leaves the picker contents as they are.
			myInput.SetValue(XPConvert.ToString(-2));
		  
			// The radio is attached now, but its checked state is set after its label is built.
			myCell.AddInnerHTMLElement(myInput);

			// row 3, cell 2
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			// label
			mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(2555, "ptmsgs_portaladminmsgs"));
			myCell.AddInnerHTMLElement(mySpan);

			// set the check mark if this is the selected type
			myInput.SetChecked(isRunOnceNow);
			
			// row 3, cell 3
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetWidth("100%");
			myRow.AddInnerHTMLElement(myCell);
			
			/*****************************
			 * Begin:  Row 4
			 *****************************/
			// row 4
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		  
			// row 4, cell 1
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			// radio button
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLINPUT_SCHEDULE, m_asOwner.GetString(507, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
			myInput.SetValue("1");
			// SetDefaults('1') blanks the next-run and not-after pickers and the run-every field,
			// then fills the run-once picker with the current date and time.
			myInput.SetOnClick("SetDefaults('1');");
		  
			myCell.AddInnerHTMLElement(myInput);

			// row 4, cell 2
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			// label
			mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(507, "ptmsgs_portaladminmsgs"));
			myCell.AddInnerHTMLElement(mySpan);

			// set the check mark if this is the selected type
			myInput.SetChecked(isRunOnce);
			
			// row 4, cell 3  (NO SPANNING!)
			myCell = new HTMLTableCell();
			// The date and time each take one column here, so 1 + 2 + 1 + 1 still totals five
			// columns.
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetNoWrap(true);
			myRow.AddInnerHTMLElement(myCell);
						
			// Add the runonce datetimepicker object
			try{
				// Add the datestring component for run once
				myCell.AddInnerHTMLElement(myDTPicker.GetSubComponentHTMLByIndex(0));
			} catch(Exception e) {
				// The false argument and WARNING level make this a non-fatal message, unlike the
				// outer handler.
				GeneralHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Admin"),"ScheduleView::Display",e,false,UIErrorLevel.WARNING, m_asOwner.GetString(2417,"ptmsgs_portaladminmsgs"));
			}	
			
			// row 4, cell 4
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");		
			
			// Add the time component for run once
			myCell.AddInnerHTMLElement(myDTPicker.GetSubComponentHTMLByIndex(1));
			
			
			/*****************************
			 * Begin:  Row 5
			 *****************************/			
			// row 5
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		  
			// row 5, cell 1
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			// radio button
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLINPUT_SCHEDULE,
					m_asOwner.GetString(508, "ptmsgs_portaladminmsgs"));
			// The recurrence radio submits -1 even though the model stores recurrence as types
			// above 1.
			myInput.SetValue("-1");
			myInput.SetOnClick("SetDefaults('-1');");
			myInput.SetStyleClass(PTStyleClass.FORM_RADIO);

			// set the check mark if this is a recurrence schedule type
			if (1 < intScheduleType)
			{
				myInput.SetChecked(true);
			}
			
			myCell.AddInnerHTMLElement(myInput);

			// row 5, cell 2
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			// label
			mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(508, "ptmsgs_portaladminmsgs"));
			myCell.AddInnerHTMLElement(mySpan);  // attach the span to the cell

			// row 5, cell 3
			myCell = new HTMLTableCell();
			myCell.SetWidth("100%");
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);  // attach the cell to the parent row
			
			/*****************************
			 * Begin:  Row 6
			 *****************************/
			
			// row 6
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		  
			// row 6, cell 1
			myCell = new HTMLTableCell();
			// An empty first cell keeps the following cells under the label column of the radio
			// rows above.
			myRow.AddInnerHTMLElement(myCell);
			
			// row 6, cell 2
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);			
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(509,"ptmsgs_portaladminmsgs"));
			
			// row 6, cell 3
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
						
			// next, load the next run datetimepicker from its manager
			myDTPicker = (JSDateTimePicker)ptDateTimePickerMgr.GetComponent("DTP_NextRun");
			try{
				// Add the datestring component for firstrun
				myCell.AddInnerHTMLElement(myDTPicker.GetSubComponentHTMLByIndex(0));	
			} catch(Exception e) {
				GeneralHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Admin"),"ScheduleView::Display",e,false,UIErrorLevel.WARNING, m_asOwner.GetString(2417,"ptmsgs_portaladminmsgs"));
			}
			
			// row 6, cell 4
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");	
			
			// Add the time component for firstrun
			myCell.AddInnerHTMLElement(myDTPicker.GetSubComponentHTMLByIndex(1));	
			
			/*****************************
			 * Begin:  Row 7
			 *****************************/
			
			// row 7
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		  
			// row 7, cell 1
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			
			// row 7, cell 2
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myRow.AddInnerHTMLElement(myCell);			
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(506, "ptmsgs_portaladminmsgs"));

			// row 7, cell 3
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetWidth("100%");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			// the duration <select>

			int nAvailableUnits = 60;
			
			// Only recurrence types restore the saved interval and unit;
			// JobModel.DurationFromPTScheduleType converts the schedule type into the combo's unit
			// code.
			if (1 < intScheduleType)
			{
				// if this is a recurrence then load the value and units from the model
				myCell.AddInnerHTMLElement(PTDurationCombo.GetDurationCombo(HTMLINPUT_RUN_EVERY, HTMLSELECT_RUN_UNITS,
						nAvailableUnits, XPConvert.ToString(((IJobModelRO)m_model).GetRecurrenceInterval()),
						JobModel.DurationFromPTScheduleType(((IJobModelRO)m_model).GetScheduleType()), m_asOwner));
			}
			else
			{
				// not a recurrence so default to value 1 and unit 16
				myCell.AddInnerHTMLElement(PTDurationCombo.GetDurationCombo(HTMLINPUT_RUN_EVERY, HTMLSELECT_RUN_UNITS,
						nAvailableUnits, "1", 16, m_asOwner));
			}

	 	
			/*****************************
			 * Begin:  Row 8
			 *****************************/		
			// row 8
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		  
			// row 8, cell 1
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			
			// row 8, cell 2
			myCell = new HTMLTableCell();
			myCell.SetColSpan("2");
			myCell.SetNoWrap(true);
			myRow.AddInnerHTMLElement(myCell);			
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(510,"ptmsgs_portaladminmsgs"));
			
			// row 8, cell 3
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);

			// next, load the not after datetimepicker from its manager
			myDTPicker = (JSDateTimePicker)ptDateTimePickerMgr.GetComponent("DTP_NotAfter");
		
			// Add the datestring component for notafter
			try{
				myCell.AddInnerHTMLElement(myDTPicker.GetSubComponentHTMLByIndex(0));
			} catch(Exception e) {
				GeneralHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Admin"),"ScheduleView::Display",e,false,UIErrorLevel.WARNING,m_asOwner.GetString(2417,"ptmsgs_portaladminmsgs"));
			}
			
			// row 8, cell 4
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");		
			
			// Add the time component for notafter
			myCell.AddInnerHTMLElement(myDTPicker.GetSubComponentHTMLByIndex(1));

			/*****************************
			 * Begin:  Row 9
			 *****************************/	
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// row 9, cell 1
			myCell = new HTMLTableCell();
			// The checkbox row spans all five columns and has no leading empty cell.
			myCell.SetColSpan("5");
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			
			// checkbox (type 2)
			myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_SUSPENDOPTIONS, "");
			int intSuspendMode = ((IJobModelRO)m_model).GetSuspendMode();
			// The box is checked only when the model's suspend mode is exactly 3. When checked it
			// submits "3", and an unchecked checkbox submits nothing.
			myInput.SetChecked((3 == intSuspendMode));
			myInput.SetValue(XPConvert.ToString(3));
			myCell.AddInnerHTMLElement(myInput);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(517,"ptmsgs_portaladminmsgs"));
	
					
			/*****************************
			 * Begin:  Row 10
			 *****************************/		
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// row 10, cell 1
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			// row 10, cell 2
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(518,"ptmsgs_portaladminmsgs"));

			// row 10, cell 3
			myCell = new HTMLTableCell();
			myCell.SetAlign("right");
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(519,"ptmsgs_portaladminmsgs"));
			// The non-breaking space separates the right-aligned label from the begin-time picker
			// in the next cell.
			myCell.AddInnerHTMLString("&nbsp;");
						
			// row 10, cell 4
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);		
			// timepicker control for the begin time
			myCell.AddInnerHTMLElement(ptDateTimePickerMgr.GetComponentHTML("TP_Begin"));
			// Six non-breaking spaces keep a fixed gap between the begin picker and the end label
			// on one unwrapped line.
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");
			
			myCell.AddInnerHTMLString(m_asOwner.GetString(520,"ptmsgs_portaladminmsgs"));
			myCell.AddInnerHTMLString("&nbsp;");

			// row 10, cell 5
			myCell = new HTMLTableCell();
			myCell.SetWidth("100%");
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);		
			// timepicker control for the end time
			myCell.AddInnerHTMLElement(ptDateTimePickerMgr.GetComponentHTML("TP_End"));
			// Reaching this point means every row rendered, so only complete output carries the
			// end marker.
			myComment=new HTMLComment("End: Display ScheduleView");
			result.AddInnerHTMLElement(myComment);

		}
		catch(Exception e)
		{
			// A serious error with the true flag; the method still returns the partly built
			// collection.
			GeneralHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Admin"),"ScheduleView::Display",e,true,UIErrorLevel.SERIOUS,m_asOwner.GetString(512,"ptmsgs_portaladminmsgs"));
		}

		// finally return the result HTMLElementCollection
		return result;
	}

	/**
	 * Produces the Javascript for the view
	 *
	 * @return     HTMLScript
	 */
	@Override
	public HTMLScript DisplayJavascript()
	{
		// The script text is collected in a builder and added to this element in one step at the
		// end.
		HTMLScript myScript = new HTMLScript("text/javascript");
		
		// SetDefaults either fills the date pickers with the current date or blanks them,
		// depending on which schedule radio button was clicked.
		// the JSDateTimePicker controls are named 
		//Run Once — DTP_RunOnce
		//Not After — DTP_NotAfter
		//Next Run — DTP_NextRun

		// load the date time pickers
		JSDateTimePicker ptJSRunOncePicker = (JSDateTimePicker)((IJobModelRO)m_model).GetDateTimePickerControlManager().GetComponent("DTP_RunOnce");
		// These lookups and the time-format check run before the try, so their failures propagate
		// to the caller instead of being reported through SetUIError.
		JSDateTimePicker ptJSNotAfterPicker = (JSDateTimePicker)((IJobModelRO)m_model).GetDateTimePickerControlManager().GetComponent("DTP_NotAfter");
		JSDateTimePicker ptJSNextRunPicker = (JSDateTimePicker)((IJobModelRO)m_model).GetDateTimePickerControlManager().GetComponent("DTP_NextRun");
		
		// The locale's time pattern decides whether the generated script treats the hour picker as
		// 24-hour or 12-hour.
		XPDateFormat myTimeFormat = XPDateFormat.GetTimeInstance(2, ((IJobModelRO)m_model).GetLocale(),((IJobModelRO)m_model).GetTimezone());
		String strMyFormat = myTimeFormat.ToPattern();

		// These strings are PTDate.formatDate patterns, used to turn the browser's current time
		// into values that SetSelected can match against the picker options.
		String strHoursFormat = "HH";
		String strMinutesFormat = "mm";
		String strAMPMFormat = "a";
		// The date pattern is escaped because it is placed inside single-quoted JavaScript string
		// literals below.
		String strDatePattern=JSHelper.escapeJS(((IJobModelRO)m_model).GetDateFormatPattern());
		boolean b24Hour = false;
		// HH for 24 HOUR MODE
		if (strMyFormat.indexOf("H") >= 0)
		{
			// 24 hour mode
			strHoursFormat = "HH";
			b24Hour = true;
		}
		else
		{
			strHoursFormat = "h";
		}
	
		try
		{
			// The 400 passed to the builder is only its starting size.
			XPStringBuilder sb = new XPStringBuilder(400);

			// function to warn the user if no folder is registered for this job type
			sb.Append("function WarnFolderRegistered()\n");
			sb.Append("{\n");
			// The warning body is emitted only when no folder is registered; otherwise the
			// function just returns true.
			if (false == ((IJobModelRO)m_model).IsJobFolderRegistered())
			{
				sb.Append("  var strScheduleRadio = document.mainform." + HTMLINPUT_SCHEDULE + ";\n");
				// Index 0 is the first radio in document order, the value "0" radio from row 2, so
				// the alert appears whenever any other schedule option is selected.
				sb.Append("  if (false == strScheduleRadio[0].checked)\n");
				sb.Append("  {\n");
				sb.Append("      alert(\"" + m_asOwner.GetString(2679,"ptmsgs_portaladminmsgs") +"\");\n");
				sb.Append("  }\n");
			}
			// Both forms return true, so callers that use the result never block on this check.
			sb.Append("  return true;\n");
			sb.Append("}\n");

			// function to set the selected control
			String strLangID = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage",m_asOwner);
		       
			sb.Append("function SetSelected(strElement, strValue)\n");
			sb.Append("{\n");
			// SetSelected walks the options of the named select and marks every option whose value
			// equals the given value.
			sb.Append("\tfor ( i = 0; i < document.mainform.elements[strElement].length; i++ )\n");
			sb.Append("\t{\n");
			sb.Append("\t\tvar strCompareValue = new String();\n");
			sb.Append("\t\tstrCompareValue = strValue.toString();\n");
			// The value is upper-cased before comparing, so only upper-case option values can
			// match; a formatted "pm" compares as "PM".
			sb.Append("\t\tif (document.mainform.elements[strElement][i].value == strCompareValue.toUpperCase())\n");
			sb.Append("\t\t\tdocument.mainform.elements[strElement][i].selected = true;\n");
			sb.Append("\t}\n");
			sb.Append("}\n");
			
			// SetDefaults function
			sb.Append("function SetDefaults(strButtonClicked)\n");
			sb.Append("{\n");
			sb.Append("  var Today = new Date();\n");
			// The default is one year after today's date. This value is
			// used only to fill an empty Not After date when recurrence is chosen.
			sb.Append("  var DefaultUntil = new Date(Today.getFullYear() + 1, Today.getMonth(), Today.getDate());\n");
			sb.Append("  if (strButtonClicked == '0')\n");
			sb.Append("  {\n");
			// Each picker is reset by clearing its date display and selecting a fixed hour and
			// minute option.
			sb.Append("    "+ptJSRunOncePicker.GetPTDatepickerVarName()+".setDisplayFromDateString(\"\");");
			// The reset hour option is index 0 in 24-hour mode and index 11 in 12-hour mode; the
			// minute reset is always index 0.
			if (b24Hour)
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSRunOncePicker.GetHoursInputName() + "'][0].selected = true;\n");
			}
			else
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSRunOncePicker.GetHoursInputName() + "'][11].selected = true;\n");
			}
			
			sb.Append("  \tdocument.mainform.elements['" + ptJSRunOncePicker.GetMinutesInputName() + "'][0].selected = true;\n");

			sb.Append("    "+ptJSNotAfterPicker.GetPTDatepickerVarName()+".setDisplayFromDateString(\"\");");
			if (b24Hour)
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSNotAfterPicker.GetHoursInputName() + "'][0].selected = true;\n");
			}
			else
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSNotAfterPicker.GetHoursInputName() + "'][11].selected = true;\n");	
			}

			sb.Append("  \tdocument.mainform.elements['" + ptJSNotAfterPicker.GetMinutesInputName() + "'][0].selected = true;\n");	
			
			sb.Append("    "+ptJSNextRunPicker.GetPTDatepickerVarName()+".setDisplayFromDateString(\"\");");

			if (b24Hour)
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSNextRunPicker.GetHoursInputName() + "'][0].selected = true;\n");
			}
			else
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSNextRunPicker.GetHoursInputName() + "'][11].selected = true;\n");
			}

			sb.Append("  \tdocument.mainform.elements['" + ptJSNextRunPicker.GetMinutesInputName() + "'][0].selected = true;\n");	
			
			// Branch '0' ends by blanking run-every, so no schedule field keeps a value.
			sb.Append("  \tdocument.mainform.elements['" + HTMLINPUT_RUN_EVERY + "'].value = '';\n");
			sb.Append("  }\n");
			// Branch '-1' (recurrence) blanks run-once and sets next-run to now; it touches the
			// not-after picker only when it is empty.
			sb.Append("  if (strButtonClicked == '-1')\n");
			sb.Append("  {\n");
			sb.Append("    "+ptJSRunOncePicker.GetPTDatepickerVarName()+".setDisplayFromDateString(\"\");");
			if (b24Hour)
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSRunOncePicker.GetHoursInputName() + "'][0].selected = true;\n");
			}
			else
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSRunOncePicker.GetHoursInputName() + "'][11].selected = true;\n");
			}

			sb.Append("  \tdocument.mainform.elements['" + ptJSRunOncePicker.GetMinutesInputName() + "'][0].selected = true;\n");	
			
			// Testing the raw date input first keeps a not-after date the user already entered;
			// only an empty field gets the one-year default.
			sb.Append("     if (document.mainform.elements['" + ptJSNotAfterPicker.GetDateInputName() + "'].value == '')\n");
			sb.Append("     {\n");
			// The date string is formatted with the 'en' locale, while the hour, minute and AM/PM
			// values use the user's language.
			sb.Append("    "+ptJSNotAfterPicker.GetPTDatepickerVarName()+".setDisplayFromDateString(PTDate.formatDate(DefaultUntil, '"+strDatePattern+"','en'));");
			sb.Append("     }\n");
			
			// Next-run is cleared and then at once set to today, with the hour and minute selects
			// moved to the current time.
			sb.Append("    "+ptJSNextRunPicker.GetPTDatepickerVarName()+".setDisplayFromDateString(\"\");");
			// The braces only open a plain block; they add no condition.
			sb.Append("     {\n");
			sb.Append("    "+ptJSNextRunPicker.GetPTDatepickerVarName()+".setDisplayFromDateString(PTDate.formatDate(Today, '"+strDatePattern+"','en'));");
			sb.Append("\t\t\tSetSelected('" + ptJSNextRunPicker.GetHoursInputName() + "', PTDate.formatDate(Today,'" + strHoursFormat + "','" + strLangID + "'));\n");
			sb.Append("\t\t\tSetSelected('" + ptJSNextRunPicker.GetMinutesInputName() + "', PTDate.formatDate(Today,'" + strMinutesFormat + "','" + strLangID + "'));\n");
			// The AM/PM select is set only in 12-hour mode.
			if (false == b24Hour)
			{
				sb.Append("\t\tSetSelected('" + ptJSNextRunPicker.GetAMPMInputName() + "', PTDate.formatDate(Today,'" + strAMPMFormat + "','" + strLangID + "'));\n");
			}
			sb.Append("     }\n");
			sb.Append("  }\n");
			// Branch '1' (run once) mirrors the recurrence branch but swaps the roles: not-after,
			// next-run and run-every are cleared, and run-once gets the current date and time.
			sb.Append("  if (strButtonClicked == '1')\n");
			sb.Append("  {\n");
			sb.Append("    "+ptJSNotAfterPicker.GetPTDatepickerVarName()+".setDisplayFromDateString(\"\");");
			if (b24Hour)
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSNotAfterPicker.GetHoursInputName() + "'][0].selected = true;\n");
			}
			else
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSNotAfterPicker.GetHoursInputName() + "'][11].selected = true;\n");
			}

			sb.Append("  \tdocument.mainform.elements['" + ptJSNotAfterPicker.GetMinutesInputName() + "'][0].selected = true;\n");	

			sb.Append("    "+ptJSNextRunPicker.GetPTDatepickerVarName()+".setDisplayFromDateString(\"\");");
			if (b24Hour)
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSNextRunPicker.GetHoursInputName() + "'][0].selected = true;\n");
			}
			else
			{
				sb.Append("  \tdocument.mainform.elements['" + ptJSNextRunPicker.GetHoursInputName() + "'][11].selected = true;\n");
			}

			sb.Append("  \tdocument.mainform.elements['" + ptJSNextRunPicker.GetMinutesInputName() + "'][0].selected = true;\n");	
			

			sb.Append("  \tdocument.mainform.elements['" + HTMLINPUT_RUN_EVERY + "'].value = '';\n");
			
	
			// As with next-run above, run-once is cleared and then filled with today and the
			// current hour and minute.
			sb.Append("    "+ptJSRunOncePicker.GetPTDatepickerVarName()+".setDisplayFromDateString(\"\");");
			sb.Append("     {\n");
			sb.Append("    "+ptJSRunOncePicker.GetPTDatepickerVarName()+".setDisplayFromDateString(PTDate.formatDate(Today, '"+strDatePattern+"','en'));");
			sb.Append("\t\t\tSetSelected('" + ptJSRunOncePicker.GetHoursInputName() + "', PTDate.formatDate(Today,'" + strHoursFormat + "','" + strLangID + "'));\n");
			sb.Append("\t\t\tSetSelected('" + ptJSRunOncePicker.GetMinutesInputName() + "', PTDate.formatDate(Today,'" + strMinutesFormat + "','" + strLangID + "'));\n");
			if (false == b24Hour)
			{
				sb.Append("\t\tSetSelected('" + ptJSRunOncePicker.GetAMPMInputName() + "', PTDate.formatDate(Today,'" + strAMPMFormat + "','" + strLangID + "'));\n");
			}

			sb.Append("     }\n");
			sb.Append("  }\n");
			sb.Append("}\n");
	      	 
			// The script is added only after the builder is complete, so an exception while
			// building leaves the script element empty rather than holding half-written functions.
			myScript.AddInnerHTMLString(sb.ToString());
			
		}
		catch(Exception e)
		{
			// Script failures are reported at warning level, and the method still returns the
			// script element.
			GeneralHelpers.SetUIError(m_asOwner,OpenLogService.GetComponent("Portal_Admin"),"ScheduleView::DisplayJavascript",e,true,UIErrorLevel.WARNING,m_asOwner.GetString(888,"ptmsgs_portaladminmsgs"));
		}
  	  
		return myScript;	
	}
	
	/**
	 * Returns the same name as STR_MVC_CLASS_NAME.
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
	
}
