/*
 * Renders the search type selector as HTML from a read-only model: a header, an optional broad
 * panel with six checkboxes, a detailed table of checkboxes with a select-all box, and a hidden
 * field recording which panel is visible. DisplayJavascript supplies the browser functions that
 * swap the two panels and toggle all the detailed boxes. Those functions find elements by the ids
 * and names that Display assigns, so the two methods must stay in step. The posted checkbox values
 * and the hidden field use the names that the model's SaveSection reads back, and subclasses
 * supply the title through GetTitle.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public abstract class TypeSelectorView extends EditorLikeView
{
    private static OpenLogger log = OpenLogService.GetLogger(
    OpenLogService.GetComponent("Portal_Common"),
    "com.lansadex.portalpages.common.search.TypeSelectorView");
    

    public static final String HTMLBUTTON_REVEALCLASSIDS = "in_bu_showclassids";
    public static final String HTMLBUTTON_HIDECLASSIDS = "in_bu_showclassids";
    /**
     * These hidden-field and checkbox names must match the keys read in
     * TypeSelectorModel.SaveSection and the names used by the toggle script.
     */
    public static final String HTMLHIDDEN_STATUSCLASSIDS = "in_hi_statusclassids";
    public static final String HTMLCHECKBOX_CLASSID_BROAD = "in_cb_classidbroad";
    public static final String HTMLCHECKBOX_CLASSID_DETAIL = "in_cb_classiddetail";
    public static final String CB_CHECK_ALL = "in_cb_toggleAllTSV";
    
    /**
     * Set at the start of each Display call from the generic model reference.
     */
    private ITypeSelectorModelRO _model = null;
    
    private static final String EMPTY = "";
    
    
    @Override
    public HTMLElement Display()
    {
        // Assumes the model implements ITypeSelectorModelRO, since the cast fails otherwise. The
        // ordered ids are read once and indexed by position below, so the array needs at least 35
        // entries for the broad loop.
        _model = (ITypeSelectorModelRO)m_model;
        int[] _classIDs = _model.GetOrderedClassIds();
        
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            result.AddInnerHTMLElement(super.GetHeaderView(GetTitle(), true));

            HTMLTable table = new HTMLTable();
            table.SetCellSpacing("0");
            table.SetCellPadding("5");
            table.SetWidth("100%");
            result.AddInnerHTMLElement(table);
            HTMLTableRow row = new HTMLTableRow();
            table.AddInnerHTMLElement(row);
            row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetWidth("100%");
            cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            row.AddInnerHTMLElement(cell);
            
            HTMLDiv broadDiv = new HTMLDiv();
            broadDiv.SetID("broaddiv");
            // The broad panel is always built and filled, but it is attached only when the broad
            // view is on; without it, neither its checkboxes nor the show button reach the
            // browser.
            if( _model.ShowAbstractTypeView())
            {
                cell.AddInnerHTMLElement(broadDiv);
            }

            HTMLDiv detailDiv = new HTMLDiv();
            detailDiv.SetID("detaildiv");
            cell.AddInnerHTMLElement(detailDiv);
            
            // One of the two panels starts hidden, and the script functions later swap the display
            // style of these same two ids.
            if (_model.AreDetailedOptionsShown())
            {
                broadDiv.SetStyle("display: none;");
            }
            else
            {
                detailDiv.SetStyle("display: none;");
            }
            
            //this hidden status for classids indicates whether the broad set fields are hidden
                HTMLInput broadOrDetailInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_STATUSCLASSIDS, EMPTY);
                
                // The value mirrors the visible panel and is posted back so SaveSection can
                // restore it; the script updates it through the id broadordetail on each swap.
                if (_model.AreDetailedOptionsShown())
                {
                    broadOrDetailInput.SetValue("REVEALED"); 
                }
                else
                {
                    broadOrDetailInput.SetValue("HIDDEN");
                }
                broadOrDetailInput.SetID("broadordetail");
                result.AddInnerHTMLElement(broadOrDetailInput);
            
                // Created here but appended to the broad panel only after its checkboxes; a click
                // on it calls showDetailedOptions from DisplayJavascript.
                HTMLInput showInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_REVEALCLASSIDS, EMPTY);
                showInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
                showInput.SetValue(m_asOwner.GetString(230,"ptmsgs_portalcommonmsgs"));
                showInput.SetOnClick("showDetailedOptions();");
    
            HTMLB bold = new HTMLB();
            broadDiv.AddInnerHTMLElement(bold);
            bold.AddInnerHTMLString(m_asOwner.GetString(232,"ptmsgs_portalcommonmsgs"));
            broadDiv.AddInnerHTMLElement(new HTMLBr());
    
            // Positions 29 to 34 of the ordered ids feed the broad panel. When i reaches 32 (32 +
            // 3 = 35), a second heading is inserted, so positions 29–31 sit under the first
            // heading and 32–34 under the second.
            for (int i = 29; i < 35; i++)
            {
                if ((i + 3) == 35)
                {
                    broadDiv.AddInnerHTMLElement(new HTMLBr());
                    bold = new HTMLB();
                    broadDiv.AddInnerHTMLElement(bold);
                    bold.AddInnerHTMLString(m_asOwner.GetString(233,"ptmsgs_portalcommonmsgs"));
                    broadDiv.AddInnerHTMLElement(new HTMLBr());
                }
    
                HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_CLASSID_BROAD, EMPTY);
                // Every broad box posts under one shared name, so the model receives all checked
                // values as a single array.
                myInput.SetChecked(_model.IsTypeSelected(_classIDs[i]));
                myInput.SetValue(XPConvert.ToString(_classIDs[i]));
                myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
                broadDiv.AddInnerHTMLElement(myInput);
                broadDiv.AddInnerHTMLString(GetDisplayableNameForType(_classIDs[i]));
                broadDiv.AddInnerHTMLElement(new HTMLBr());
            }
            
            broadDiv.AddInnerHTMLElement(new HTMLBr());
            broadDiv.AddInnerHTMLElement(showInput);
            
            // Without the activity right, only the first 8 ordered ids are considered; with it,
            // the first 29, which stops just before the broad positions.
            int maxToDisplay = 8;
            if( _model.ShouldDisplayAdminObjects())
            {
                maxToDisplay = 29;
            }
            
            //Detailed Divider
            HTMLTable detailTable = new HTMLTable();
            detailTable.SetCellPadding("2");
            detailTable.SetCellSpacing("2");
            detailTable.SetBorder("0");
            detailTable.SetWidth("100%");
            detailDiv.AddInnerHTMLElement(detailTable);
            
            row = new HTMLTableRow();
            detailTable.AddInnerHTMLElement(row);    
            row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

            cell = new HTMLTableCell();
            cell.SetHeight("20");
            cell.SetWidth("20");
            cell.SetVAlign("middle");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.SetVAlign("middle");
            
            // Select-all box in the header row; DoToggleAllCBsTSV reads it by name, and its
            // checked state is set only after all rows are built.
            HTMLInput checkB = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,CB_CHECK_ALL,EMPTY);
            checkB.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            checkB.SetOnClick("DoToggleAllCBsTSV()");
            cell.AddInnerHTMLElement(checkB);
            
            cell = new HTMLTableCell();
            cell.SetHeight("20");
            cell.SetWidth("100%");
            cell.SetVAlign("middle");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.AddInnerHTMLString(m_asOwner.GetString(744,"ptmsgs_portalcommonmsgs"));
            
            
            // allChecked starts true and is ANDed only for displayed rows, so with no displayed
            // rows the select-all box renders checked; rows that are checked, checked and
            // unchecked leave it false.
            boolean allChecked = true ;
            boolean ischecked = false ;
            boolean display = true ;
            int count = 0 ;
            
            for (int i = 0; i < maxToDisplay; i++)
            {
            	display = true ;
            	// Ids 10004 and 10006 share one checked state, so selecting either one checks
            	// whichever of them appears; either row appears only when ContentInstalled is
            	// true.
            	if( (_classIDs[i] == 10004) || (_classIDs[i] == 10006) )
            	{
					ischecked = _model.IsTypeSelected(10004) || _model.IsTypeSelected(10006);
					display = _model.ContentInstalled();
            	}
            	else if( ( _classIDs[i] == 10005 ) || ( _classIDs[i] == 10007) )
            	{
					// only shown if collab is installed
			
					display = _model.CollabInstalled();
					// As with the 10004/10006 pair, selecting either 10005 or 10007 checks the
					// row.
					ischecked = _model.IsTypeSelected(10005) || _model.IsTypeSelected(10007);
            	}
            	else if( ( _classIDs[i] == 515) )
            	{
					// never shown in the detailed list
			
					display = false ;
					// This computed state has no effect, because allChecked and the checkbox are
					// updated only for displayed rows.
					ischecked =  _model.IsTypeSelected(_classIDs[i]);
            	}
            	else
        		{
					ischecked = _model.IsTypeSelected(_classIDs[i]);
        		}
    			

    			
            	if( display)
            	{
            		// count grows only for displayed rows, so skipped ids leave no gaps in the
            		// striping: the first shown row (count 1) gets LIST_ITEM_TWO_BG and the second
            		// gets LIST_ITEM_ONE_BG.
            		count++ ;
            		row = new HTMLTableRow();
			        detailTable.AddInnerHTMLElement(row);
			        if( (count % 2) == 1)
			        {
			            row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
			        }
			        else
			        {
			            row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
			        }
					cell = new HTMLTableCell();
					row.AddInnerHTMLElement(cell);
					cell.SetHeight("20");
					cell.SetWidth("20");
					cell.SetVAlign("middle");
					HTMLInput cbInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_CLASSID_DETAIL, EMPTY);
					allChecked &= ischecked;
					cbInput.SetChecked(ischecked);
					// The posted value is only the id at this position, so for a paired id the
					// model stores just that id, even though the checked state also reflected its
					// partner.
					cbInput.SetValue(XPConvert.ToString(_classIDs[i]));
					cbInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
					cell.AddInnerHTMLElement(cbInput); 
								 
					cell = new HTMLTableCell();
					row.AddInnerHTMLElement(cell);
					cell.SetHeight("20");
					cell.SetVAlign("middle");
					HTMLSpan span = new HTMLSpan();
					span.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					span.AddInnerHTMLString(GetDisplayableNameForType(_classIDs[i]));
					cell.AddInnerHTMLElement(span);
            	}
            }
            
            checkB.SetChecked(allChecked);
            
            // The hide button is added only with the broad view, since otherwise there is no broad
            // panel to return to.
            if( _model.ShowAbstractTypeView() )
            {
                HTMLInput hideInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_HIDECLASSIDS, EMPTY);
                hideInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
                hideInput.SetValue(m_asOwner.GetString(231, "ptmsgs_portalcommonmsgs"));
                hideInput.SetOnClick("showBroadOptions();");
                detailDiv.AddInnerHTMLElement(new HTMLBr());
                detailDiv.AddInnerHTMLElement(hideInput);
            }
        }
        catch (Exception e)
        {
            // Any rendering failure is logged and rethrown as an XPException carrying a localized
            // message.
            log.Error(e, e.getMessage());
            throw new XPException(m_asOwner.GetString(228, "ptmsgs_portalcommonmsgs"), e);
        }
        
        return result;
    }

    @Override
    public HTMLScript DisplayJavascript()
    {
        HTMLScript script = new HTMLScript("text/javaScript");

        XPStringBuilder sb = new XPStringBuilder();
        try
        {
            // Both functions locate the panels and the hidden field by the ids set in Display, and
            // they flip the status value between REVEALED and HIDDEN, which SaveSection reads on
            // the next post.
            sb.Append("\n" +
            "function showDetailedOptions()\n" +
            "{\n" +
            "  var options = document.getElementById('detaildiv');\n" +
            "  var status = document.getElementById('broadordetail');\n" +
            "  var button = document.getElementById('broaddiv');\n" +
            "  status.value = 'REVEALED';\n" +
            "  options.style.display = '';\n" +
            "  button.style.display = 'none';\n" +
            "}\n" +
            "\n" +
            "\n" +
            "function showBroadOptions()\n" +
            "{\n" +
            "  var options = document.getElementById('detaildiv');\n" +
            "  var status = document.getElementById('broadordetail');\n" +
            "  var button = document.getElementById('broaddiv');\n" +
            "  status.value = 'HIDDEN';\n" +
            "  options.style.display = 'none';\n" +
            "  button.style.display = '';\n" +
            "}\n");
            // Reads the select-all box's checked state from the form named mainform, where the
            // last matching element wins. It then copies that state to every element whose name
            // contains the detail checkbox name, leaving broad checkboxes untouched.
            sb.Append("\n\n" +
            "function DoToggleAllCBsTSV() {\n" +
            "    var fElem = document.mainform;\n" +
            "    var feLen = fElem.elements.length;\n" +
            "    var checkVal = false;\n" +
            "    for (var i = 0; i < feLen; i++) {\n" + 
            "        if (fElem.elements[i].name == '" + CB_CHECK_ALL + "') {\n" +
            "            checkVal = fElem.elements[i].checked;\n" +
            "        }\n" +
            "    }\n" +
            "    for (var i = 0; i < feLen; i++) {\n" +
            "        if (fElem.elements[i].name.indexOf('" + HTMLCHECKBOX_CLASSID_DETAIL + "') != -1) {\n" +
            "             fElem.elements[i].checked = checkVal;\n" +
            "        }\n" +
            "    }\n" +
            "    return true;\n" +
            "}\n");
            
            script.AddInnerHTMLString(sb.ToString());
            return script;
        }
        catch (Exception e)
        {
            log.Error(e, "TypeSelectorView::Display An error occured when trying to display the HTML.");
            throw new XPException(m_asOwner.GetString(228, "ptmsgs_portalcommonmsgs"), e);
        }
    }
    
    protected String GetTitle()
    {
        // Subclasses can override this to change the text passed to GetHeaderView.
        return m_asOwner.GetString(229,"ptmsgs_portalcommonmsgs");
    }
    
    private String GetDisplayableNameForType(int classID)
    {
        // Ids 10000 to 10007 get labels from the local message set, with 10004/10006 and
        // 10005/10007 sharing one label each; every other id is named by SearchResultModel.
        switch(classID)
        {
            case 10000:
                return m_asOwner.GetString(239,"ptmsgs_portalcommonmsgs");
            case 10001:
                return m_asOwner.GetString(240,"ptmsgs_portalcommonmsgs");
            case 10002:
                return m_asOwner.GetString(241,"ptmsgs_portalcommonmsgs");
            case 10003:
                return m_asOwner.GetString(242,"ptmsgs_portalcommonmsgs");
            case 10004:
            case 10006:
                return m_asOwner.GetString(238,"ptmsgs_portalcommonmsgs");
			case 10005:
			case 10007:
                return m_asOwner.GetString(237,"ptmsgs_portalcommonmsgs");
            default:
            return SearchResultModel.getDisplayableNameForType(m_asOwner,classID);
        }
    }
}
