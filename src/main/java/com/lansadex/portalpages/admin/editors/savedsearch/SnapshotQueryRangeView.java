/*
 * Renders the saved-search editor page where the user picks which repositories and which location
 * options a snapshot query covers, all held in one integer bit mask read from the model. Display
 * reads that mask and emits one checkbox per bit, checked when its bit is set and carrying that
 * bit as its value. The collaboration and content server checkboxes appear only when the model
 * reports them installed. DisplayJavascript emits the client functions the repository checkboxes
 * call on click: UpdateRepo runs CheckRepositories and posts the page back only if at least one
 * repository is still selected.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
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
 * Extends EditorView and relies on its m_model, m_asOwner, GetHeaderView and AddEmptyRowToTable,
 * all of which Display uses.
 */
public class SnapshotQueryRangeView extends EditorView
{
	/**
	 * Static logger under the "Portal_Admin" component, named after this class; only the catch
	 * block in Display writes to it.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"), 
			SnapshotQueryRangeView.class.getName());

    /**
     * Returned by GetName as this view's key.
     */
    public static final String STR_MVC_CLASS_NAME = "SnapshotQryRange";
    
    /**
     * Checkbox names used both as input names in Display and as document.mainform field references
     * in the generated script, so one constant keeps both sides matched when renamed.
     */
    public static final String HTMLINPUT_KD_CB          = "in_cb_KnowledgeDirCB";
    public static final String HTMLINPUT_ADMIN_CB       = "in_cb_AdminDirCB";
    public static final String HTMLINPUT_COLLAB_CB      = "in_cb_CollabSvrCB";
    public static final String HTMLINPUT_CONTENT_CB     = "in_cb_ContentSvrCB";
    public static final String HTMLINPUT_ALL_FOLDERS    = "in_cb_All_Folders";
    public static final String HTMLINPUT_ALL_DOCUMENTS  = "in_cb_All_Documents";
    public static final String HTMLINPUT_SUBFOLDERS     = "in_cb_Sub_Folders";

    /**
     * Function names shared by the generated script and the onclick handlers; UpdateRepo calls
     * CheckRepositories by this name, so both functions must be emitted into the same script.
     */
    public static final String JAVASCRIPT_UPDATE_REPO   = "UpdateRepo";
    public static final String JAVASCRIPT_CHECK_REPO   = "CheckRepositories";
    /*
    **  The Factory method for the Saved Search construction.
    */
    public Object Create()
    {
        // Each call returns a new, separate view instance with no state carried over.
        return new SnapshotQueryRangeView();
    }

    /*
    **  just to remake the View key as a String 
    */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /*
    ** Overrides
    */
    
    @Override
    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = new HTMLScript("text/javascript");

        XPStringBuilder sb = new XPStringBuilder(300);
        // CheckRepositories ORs a bit into nRepoMask for each checked repository box: 1, 2, 4 and
        // 8, the same values Display gives those checkboxes.
        sb.Append("function " + JAVASCRIPT_CHECK_REPO + "(elem)\n");
        sb.Append("{\n");
        sb.Append("\t var nRepoMask = 0;\n");
        sb.Append("\t if (document.mainform." + HTMLINPUT_KD_CB + ".checked)\n");
        sb.Append("\t\tnRepoMask |= 1;\n");
        sb.Append("\t if (document.mainform." + HTMLINPUT_ADMIN_CB + ".checked)\n");
        sb.Append("\t\tnRepoMask |= 2;\n");
        // The collaboration and content boxes exist only when Display rendered them, so the
        // undefined test stops the script from reading .checked on a missing field.
        sb.Append("\t if (undefined!=document.mainform." + HTMLINPUT_COLLAB_CB + " && document.mainform." + HTMLINPUT_COLLAB_CB + ".checked)\n");
        sb.Append("\t\tnRepoMask |= 4;\n");
        sb.Append("\t if (undefined!=document.mainform." + HTMLINPUT_CONTENT_CB + " && document.mainform." + HTMLINPUT_CONTENT_CB + ".checked)\n");
        sb.Append("\t\tnRepoMask |= 8;\n");
        sb.Append("\t\t\n");

        // Only the four repository bits are tested; the location bits 16, 32 and 64 play no part.
        // For example, with just the admin directory checked the mask is 2, and unchecking it
        // gives 0, which triggers the alert.
        sb.Append("\t if (0 == (nRepoMask&15))\n");
        sb.Append("\t {\n");
        sb.Append("\t\talert(\"" + m_asOwner.GetString(3137, "ptmsgs_portaladminmsgs") + "\");\n");
        // The onclick runs after the browser has already toggled the box, so flipping elem.checked
        // restores the previous state and keeps one repository selected.
        sb.Append("\t\telem.checked = !elem.checked;\n");
        sb.Append("\t\treturn false;\n");
        sb.Append("\t }\n");
        sb.Append("\t \n");
        sb.Append("  \treturn true;\n");
        sb.Append("}\n");
        myScript.AddInnerHTMLString(sb.ToString());
        // check function
        
        sb = new XPStringBuilder(300);
        sb.Append("function " + JAVASCRIPT_UPDATE_REPO + "(elem)\n");
        sb.Append("{\n");
        // UpdateRepo posts with postToSelf('1') only when the check passes, so a rejected click
        // neither reloads nor submits.
        sb.Append("  if (" + JAVASCRIPT_CHECK_REPO + "(elem))\n");
        sb.Append("  {\n");
        sb.Append("     postToSelf('1');\n");
        sb.Append("  }\n");
        sb.Append("}\n");
        myScript.AddInnerHTMLString(sb.ToString());
        // post function
        
        return myScript;
    }

    @Override
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        try
	    {
		    // The mask is read once and drives every checkbox below; if m_model is not an
		    // ISavedSearchModelRO the cast fails and the catch block handles it.
		    int nRepositories = ((ISavedSearchModelRO)m_model).GetRepositories();

	        // create the view's header
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2996, "ptmsgs_portaladminmsgs")));

            // main table
            HTMLTable mainTable = new HTMLTable();
            // The result holds the header first, then this outer table, whose single cell wraps
            // the inner repositories table.
            result.AddInnerHTMLElement(mainTable);
            mainTable.SetWidth("100%");
            mainTable.SetBorder("0");
            mainTable.SetCellPadding("15");
            mainTable.SetCellSpacing("0");
            
            HTMLTableRow mainRow = new HTMLTableRow();
            mainTable.AddInnerHTMLElement(mainRow);
            mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            HTMLTableCell mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // Repositories table
            mainTable = new HTMLTable();
            // From here on mainTable points at the inner table, so every later row, including the
            // location rows, lands in this nested table.
            mainCell.AddInnerHTMLElement(mainTable);
            mainTable.SetWidth("100%");
            mainTable.SetBorder("0");
            mainTable.SetCellPadding("2");
            mainTable.SetCellSpacing("0");
            
            mainRow = new HTMLTableRow();
            mainTable.AddInnerHTMLElement(mainRow);
            mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            // NoWrap keeps the section subtitle on one line while the second cell, at 100% width,
            // takes the remaining space for the checkboxes.
            mainCell.SetNoWrap(true);

            HTMLSpan mySpan = new HTMLSpan();
            mainCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2997, "ptmsgs_portaladminmsgs"));

            //second cell.
            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            mainCell.SetWidth("100%");
            
            //directories section
            HTMLInput mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_KD_CB, m_asOwner.GetString(2998, "ptmsgs_portaladminmsgs"));
            mainCell.AddInnerHTMLElement(mainInput);
            mainInput.AddInnerHTMLString(m_asOwner.GetString(2998, "ptmsgs_portaladminmsgs"));
            // Each box is checked from its own bit; for example a mask of 5 checks this box and
            // the collaboration box but leaves the admin directory box clear.
            mainInput.SetChecked(0 != (nRepositories & 1));
            // The value is the bit itself as a string, "1" here, matching the bit the script ORs
            // in for this box.
            mainInput.SetValue(XPConvert.ToString(1));
            mainInput.SetOnClick(JAVASCRIPT_UPDATE_REPO + "(this)");
            
            //second line
            mainRow = new HTMLTableRow();
            mainTable.AddInnerHTMLElement(mainRow);
            mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            //Add column to fit previous
            mainCell = new HTMLTableCell();
            // An empty first cell keeps this checkbox in the second column, aligned under the one
            // above.
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            
            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            mainCell.SetWidth("100%");
            
            //Admin directory
            mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_ADMIN_CB, m_asOwner.GetString(2999, "ptmsgs_portaladminmsgs"));
            mainCell.AddInnerHTMLElement(mainInput);
            mainInput.AddInnerHTMLString(m_asOwner.GetString(2999, "ptmsgs_portaladminmsgs"));
            mainInput.SetChecked(0 != (nRepositories & 2));
            mainInput.SetValue(XPConvert.ToString(2));
            mainInput.SetOnClick(JAVASCRIPT_UPDATE_REPO + "(this)");
            
            // The collaboration row is added only when installed; this is why the script guards
            // that field against undefined.
            if(((ISavedSearchModelRO)m_model).IsCollabInstalled())
            {
	            //next line.
	            mainRow = new HTMLTableRow();
	            mainTable.AddInnerHTMLElement(mainRow);
	            mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	  
	             //cell 1
	            mainCell = new HTMLTableCell();
	            mainRow.AddInnerHTMLElement(mainCell);
	            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	              
	            //cell 2
	            mainCell = new HTMLTableCell();
	            mainRow.AddInnerHTMLElement(mainCell);
	            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	            mainCell.SetWidth("100%");
	              
	            //Collaboration Server 
	            mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_COLLAB_CB, m_asOwner.GetString(2992, "ptmsgs_portaladminmsgs"));
	            mainCell.AddInnerHTMLElement(mainInput);
	            mainInput.AddInnerHTMLString(m_asOwner.GetString(2992, "ptmsgs_portaladminmsgs"));
	            mainInput.SetChecked(0 != (nRepositories & 4));
	            mainInput.SetValue(XPConvert.ToString(4));
	            mainInput.SetOnClick(JAVASCRIPT_UPDATE_REPO + "(this)");
            }
            
            // Same pattern for the content server, on bit 8, guarded the same way in the script.
            if(((ISavedSearchModelRO)m_model).IsContentInstalled())
            {
                //next line.
                mainRow = new HTMLTableRow();
                mainTable.AddInnerHTMLElement(mainRow);
                mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
               
                //cell 1
                mainCell = new HTMLTableCell();
                mainRow.AddInnerHTMLElement(mainCell);
                mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
                
                //cell 2
                mainCell = new HTMLTableCell();
                mainRow.AddInnerHTMLElement(mainCell);
                mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
                mainCell.SetWidth("100%");
                
                //Content Server 
                mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_CONTENT_CB, m_asOwner.GetString(2993, "ptmsgs_portaladminmsgs"));
                mainCell.AddInnerHTMLElement(mainInput);
                mainInput.AddInnerHTMLString(m_asOwner.GetString(2993, "ptmsgs_portaladminmsgs"));
                mainInput.SetChecked(0 != (nRepositories & 8));
                mainInput.SetValue(XPConvert.ToString(8));
                mainInput.SetOnClick(JAVASCRIPT_UPDATE_REPO + "(this)");
            }

            //add an empty line, second table
            AddEmptyRowToTable(mainTable, "15");
           
            // add the locations.
            mainRow = new HTMLTableRow();
            mainTable.AddInnerHTMLElement(mainRow);
            mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            mainCell.SetNoWrap(true);

            mySpan = new HTMLSpan();
            mainCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2994, "ptmsgs_portaladminmsgs"));

            //  second cell.
            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            mainCell.SetWidth("100%");
            
            // All folders
            mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_ALL_FOLDERS, m_asOwner.GetString(2995, "ptmsgs_portaladminmsgs"));
            mainCell.AddInnerHTMLElement(mainInput);
            mainInput.AddInnerHTMLString(m_asOwner.GetString(2995, "ptmsgs_portaladminmsgs"));
            // The location options use bits 0x10, 0x20 and 0x40 of the same mask. These boxes get
            // no onclick, so toggling them neither runs the repository check nor posts the page.
            mainInput.SetChecked(0 != (nRepositories & 0x10));
            mainInput.SetValue(XPConvert.ToString(16));
            
            // next line, with an empty first cell.
            mainRow = new HTMLTableRow();
            mainTable.AddInnerHTMLElement(mainRow);
            mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // second cell.
            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            mainCell.SetWidth("100%");

            // All documents
            mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_ALL_DOCUMENTS, m_asOwner.GetString(3000, "ptmsgs_portaladminmsgs"));
            mainCell.AddInnerHTMLElement(mainInput);
            mainInput.AddInnerHTMLString(m_asOwner.GetString(3000, "ptmsgs_portaladminmsgs"));
            // The All documents box reads bit 0x20 and carries value "32", the same bit in
            // decimal.
            mainInput.SetChecked(0 != (nRepositories & 0x20));
            mainInput.SetValue(XPConvert.ToString(32));

            // next line, with an empty first cell.
            mainRow = new HTMLTableRow();
            mainTable.AddInnerHTMLElement(mainRow);
            mainRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // second cell.
            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            mainCell.SetWidth("100%");

            // include sub-folders
            mainInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_SUBFOLDERS, m_asOwner.GetString(3001, "ptmsgs_portaladminmsgs"));
            mainCell.AddInnerHTMLElement(mainInput);
            mainInput.AddInnerHTMLString(m_asOwner.GetString(3001, "ptmsgs_portaladminmsgs"));
            // The sub-folders box reads bit 0x40 and carries value "64".
            mainInput.SetChecked(0 != (nRepositories & 0x40));
            mainInput.SetValue(XPConvert.ToString(64));
        } 
        catch (Exception e) 
        {
            // Any failure while building, the model cast included, is logged with the method tag
            // and the exception message, then rethrown as an XPException that keeps the original
            // cause.
            log.Error(e, "SnapshotQueryRange::Display. " + m_asOwner.GetString(3001, "ptmsgs_portaladminmsgs") + ": "+ e.getMessage());
            throw new XPException(m_asOwner.GetString(3001, "ptmsgs_portaladminmsgs"), e);
        }
        // Reached only when every element was built without an exception.
        return result;
    }

}
