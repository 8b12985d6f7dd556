/*
 * Renders the edit form for a web link. Display lays out a one-column table of three
 * label-and-input pairs for name, description and URL, each prefilled from the model's original
 * values. DisplayJavascript emits a client-side IsValidWebLink function that checks two of those
 * inputs before the form is submitted. Init must run before either rendering method, because both
 * read the owning activity space for localized strings and Display also reads the
 * EditWebLinkModel. The input names declared here are repeated as literals inside the generated
 * script, so the two must be kept in step.
 */
package com.lansadex.portalpages.browsing.sitemap.editweblink;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class EditWebLinkView implements IView
{

	// create logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
																				"com.lansadex.portalpages.browsing.sitemap.editweblink.EditWebLinkView");
	
	/**
	 * Name under which the activity space registers and looks up this view; GetName returns it.
	 */
	public final static String STR_MVC_CLASS_NAME = "EditWebLink";

	/**
	 * Form field names for the three inputs. The script in DisplayJavascript refers to
	 * in_tx_LinkName and in_tx_LinkURL by these same literal strings, so renaming a constant alone
	 * would break client-side validation.
	 */
	public final static String HTMLINPUT_LINKNAME = "in_tx_LinkName";
	public final static String HTMLINPUT_LINKDESC = "in_tx_LinkDesc";	
	public final static String HTMLINPUT_LINKURL = "in_tx_LinkURL";	
	public final static String HTMLBUTTON_REPOST = "in_bu_add";
	/**
	 * Matches the function name written out by DisplayJavascript, so code wiring the form's submit
	 * check can refer to it through this constant.
	 */
	public final static String VALIDATION_FUNCTION_NAME = "IsValidWebLink";
	
	/**
	 * Both fields stay null until Init runs; Create returns an instance in that state.
	 */
	protected AActivitySpace m_asOwner;
	protected EditWebLinkModel m_asModel;

	/**
	 * Factory used by the framework that returns a fresh, uninitialised view, so each instance
	 * needs its own Init call before rendering.
	 */
	public Object Create()
	{
		return new EditWebLinkView();
	}

	public HTMLElement Display()
	{
		// Holds the opening comment, the table and the closing comment. If an exception stops
		// building partway, whatever was already added is still returned.
		HTMLElementCollection result = new HTMLElementCollection();
		
		HTMLTable myTable = null;
		
		try
		{					
			HTMLComment myComment = new HTMLComment("Begin: Display EditWebLinkView");
			result.AddInnerHTMLElement(myComment);
			
			// build everything inside td's, each piece in its own tr.
			myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			// Full width, no border, padding of 5 and no spacing. Each row holds a single cell, so
			// every label sits directly above its input.
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			
			HTMLTableRow	myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);			
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);			
            HTMLB myBold = new HTMLB();
			// Label text comes from the owner's localized table "ptmsgs_portalbrowsingmsgs"; 879
			// and 880 below label the other two fields from the same table.
			myBold.AddInnerHTMLString(m_asOwner.GetString(878, "ptmsgs_portalbrowsingmsgs"));
			mySpan.AddInnerHTMLElement(myBold);
	
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);			
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// No-wrap keeps the input on one line inside its cell.
			myCell.SetNoWrap(true);					
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_LINKNAME,"");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// Prefilled with the model's stored name so editing starts from the current value;
			// input is limited to 63 characters and shown 35 wide.
			myInput.SetValue(m_asModel.GetOriginalName());
			myInput.SetMaxLength(63);
			myInput.SetSize(35);

	        // add description input
	        myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);			
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);			
			myBold = new HTMLB();
			myBold.AddInnerHTMLString(m_asOwner.GetString(879, "ptmsgs_portalbrowsingmsgs"));
			mySpan.AddInnerHTMLElement(myBold);
	
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);			
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);					
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_LINKDESC,"");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// The description and URL both accept 255 characters; the URL box below is drawn
			// wider, at 50, so longer addresses stay visible.
			myInput.SetValue(m_asModel.GetOriginalDescription());
			myInput.SetMaxLength(255);
			myInput.SetSize(35);

	        // add URL input
	        myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);			
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);			
			myBold = new HTMLB();
			myBold.AddInnerHTMLString(m_asOwner.GetString(880, "ptmsgs_portalbrowsingmsgs"));
			mySpan.AddInnerHTMLElement(myBold);
	
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);			
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);					
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_LINKURL,"");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetValue(m_asModel.GetOriginalURL());
			myInput.SetMaxLength(255);
			myInput.SetSize(50);			

			myComment = new HTMLComment("End: Display EditWebLinkView");
			result.AddInnerHTMLElement(myComment);
	          

		}										
		catch (Exception e)
		{ 
			// Any failure is logged and the partly built collection is returned instead of
			// propagating. This includes a null model or owner when Init was skipped.
			log.Error(e, e.getMessage());
		}
   
		return result;
	}
	
	public HTMLScript DisplayJavascript() 
	{
        // Builds the validation function as text; 300 is only the builder's initial capacity.
        HTMLScript script = new HTMLScript("text/javascript");
        XPStringBuilder sb = new XPStringBuilder(300);
        // Configured prefix placed before PTStringUtil, so the generated calls go through the
        // versioned jsutil library included on the page.
        String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
        try 
        {
            sb.Append("\nfunction IsValidWebLink()\n");
            sb.Append("{\n");
            // First check: a name that is empty or all whitespace shows localized message 885 and
            // returns false, so the URL check never runs. The form is reached as
            // document.mainform, so the page's form must carry that name.
            sb.Append(" \tif ( " + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document." + "mainform" + ".in_tx_LinkName.value) )\n");//$NON-NLS-1$
            sb.Append("\t\t{\n");//$NON-NLS-1$
            sb.Append(" \t\talert('" + m_asOwner.GetString(885, "ptmsgs_portalbrowsingmsgs") + "');\n");//$NON-NLS-1$
            sb.Append(" \t\treturn false;\n");//$NON-NLS-1$
            sb.Append("\t\t}\n");//$NON-NLS-1$
            // Second check: a URL that fails isValidHTTPString shows localized message 887 and
            // returns false. Only when both checks pass does the function return true.
            sb.Append(" \tif ( !" + strJSUtilVersionPrefix + "PTStringUtil.isValidHTTPString(document." + "mainform" + ".in_tx_LinkURL.value) )\n");//$NON-NLS-1$
            sb.Append("\t\t{\n");//$NON-NLS-1$
            sb.Append(" \t\talert('" + m_asOwner.GetString(887, "ptmsgs_portalbrowsingmsgs") + "');\n");//$NON-NLS-1$
            sb.Append(" \t\treturn false;\n");//$NON-NLS-1$
            sb.Append("\t\t}\n");//$NON-NLS-1$       
            sb.Append(" \treturn true;\n");//$NON-NLS-1$
            sb.Append("}\n\n");
            script.AddInnerHTMLString(sb.ToString());
        } 
        catch (HTMLException he) 
        {
            // Only HTMLException is caught here; the script element is returned even if its body
            // could not be added.
            log.Error(he, he.getMessage());
        }
        return script;
	}
	
		
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The cast means a model of any other type fails here with a ClassCastException. The owner is
	 * kept for localized strings.
	 */
	public void Init(IModelRO model, AActivitySpace parent) 
	{
		m_asModel = (EditWebLinkModel)model;
		m_asOwner = parent;
	}

}
