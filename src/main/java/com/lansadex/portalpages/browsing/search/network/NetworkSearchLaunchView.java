/*
 * Renders the network search launch page: a GET form with hidden routing fields, a query box, a
 * result-count pulldown and a table of location checkboxes pre-checked from the user's saved
 * location preferences, plus the client-side script that validates, toggles and resets that form.
 * Init must run first to supply the model and owning activity space that Display and
 * DisplayJavascript read. Display also fills checkboxJSBuffer with a reset block for each checkbox
 * it renders, and DisplayJavascript splices that buffer into DoClearAll. Display must therefore
 * run before DisplayJavascript on the same instance, or the clear button restores nothing.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View half of the NetworkSearchLaunch MVC pair; besides the model and owner it keeps only the
 * reset script gathered during the last Display call.
 */
public class NetworkSearchLaunchView implements IView
{
   public static final String STR_MVC_CLASS_NAME = "NetworkSearchLaunch";
   /**
    * Owning activity space, set by Init; supplies the form's base URL, space name and sub-space
    * flag, and the localized strings fetched by message id and bundle name.
    */
   private AActivitySpace m_asOwner;
   /**
    * Read-only model set by Init; Display also casts it to NetworkSearchModel, so it must actually
    * be that class for the page to render.
    */
   private INetworkSearchModelRO m_asmModel;
   /**
    * Shared by the header cell and every location-name cell so the name column lines up beside the
    * narrow 25-wide checkbox column.
    */
   public static final String widthOfLocationCells = "97%";
   /**
    * Form name of the select-all checkbox, used both when rendering it and inside the CheckRows1
    * script, so the two stay in step.
    */
   public static final String IN_CB_CHECKALL1 = "in_cb_CheckAll1";

   /**
    * JavaScript if-blocks that put each checkbox back to the state it was rendered in; emptied and
    * refilled by every Display call and read by DisplayJavascript.
    */
   protected XPStringBuilder checkboxJSBuffer = new XPStringBuilder();

   /**
    * Returns a new, uninitialized view; Init must be called on it before Display.
    */
   public Object Create ()
   {
      return new NetworkSearchLaunchView();
   }

   /**
    * Builds the whole form tree top to bottom: title bar with Search and Clear buttons,
    * instructions and query row, then the locations table. Any exception is caught and turned into
    * an element holding its message, so callers get markup rather than a thrown error.
    */
   public HTMLElement Display ()
   {
      try
      {
         // Create holding element
         HTMLElement result = new HTMLElementCollection();

         // Start building form to hold the onSubmit event to verify existence of query keywords
         HTMLForm form1 = new HTMLForm("networksearch");
         result.AddInnerHTMLElement(form1);
         // GET puts the query, the checked source ids and the result count into the request sent
         // to this activity space, whose address is built from the owner's normalized base URL,
         // name and sub-space flag.
         form1.SetMethod("get");
         // Build correct action url
         form1.SetAction( ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(), m_asOwner.GetName(), m_asOwner.IsSubSpace()) );

         form1.SetID("networksearch");
         form1.SetName("networksearch");
         // The form submits only if the generated DoSearch returns true, that is when the query is
         // non-empty and at least one location box is checked.
         form1.SetOnSubmit("return DoSearch();");

         // populate in_hi_space field to inform activity space/models which mvc class to load
         HTMLInput input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "in_hi_space_id");
         // Both in_hi_space and in_hi_control carry the same class name, NetworkSearch, which
         // differs from this view's own name, NetworkSearchLaunch.
         input.SetValue("NetworkSearch");
         form1.AddInnerHTMLElement(input);

         // populate in_hi_control field to inform activity space/models which mvc class to load
         input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "in_hi_control_id");
         input.SetValue("NetworkSearch");
         form1.AddInnerHTMLElement(input);

         // Send signal to the results part of Network Search that the results functionality is needed
         input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_results", "in_hi_results");
         input.SetValue(XPConvert.ToString(true));
         form1.AddInnerHTMLElement(input);

         // Overall table
         HTMLTable overallTable = new HTMLTable();
         // Zero spacing, padding and border on the outer table leave all visible spacing to the
         // nested tables inside it.
         overallTable.SetWidth("100%");
         overallTable.SetCellSpacing("0");
         overallTable.SetCellPadding("0");
         overallTable.SetBorder("0");
         form1.AddInnerHTMLElement(overallTable);

         // Title of the page
         HTMLTableRow topTableRow = new HTMLTableRow();
         HTMLTable topTable = new HTMLTable();
         topTable.SetWidth("100%");
         HTMLTableCell cell = new HTMLTableCell();
         cell.SetWidth("100%");
         cell.AddInnerHTMLElement(topTable);
         topTableRow.AddInnerHTMLElement(cell);
         overallTable.AddInnerHTMLElement(topTableRow);

         // The title row's single cell holds a further inner table with two cells: the bold title
         // text on the left and the buttons aligned right.
         HTMLTableRow row = new HTMLTableRow();
         topTable.AddInnerHTMLElement(row);
         cell = new HTMLTableCell();
         row.AddInnerHTMLElement(cell);
         row.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
         cell.SetWidth("100%");

         // Content of title
         HTMLTable innerTable = new HTMLTable();
         innerTable.SetWidth("100%");
         HTMLTableRow innerTableRow = new HTMLTableRow();
         innerTable.AddInnerHTMLElement(innerTableRow);
         cell.AddInnerHTMLElement(innerTable);
         cell = new HTMLTableCell();
         cell.SetStyleClass(PTStyleClass.DIR_HEADER);
         innerTableRow.AddInnerHTMLElement(cell);

         HTMLB bold = new HTMLB();
         cell.AddInnerHTMLElement(bold);
         bold.AddInnerHTMLString(m_asOwner.GetString(1355, "ptmsgs_portalbrowsingmsgs"));

         // Submit button for form
         cell = new HTMLTableCell();
         innerTableRow.AddInnerHTMLElement(cell);
         cell.SetAlign("right");

         // Submit button; clicking it fires the form's onSubmit and so DoSearch.
         HTMLInput searchButton = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_b1", "in_su_b1");
         cell.AddInnerHTMLElement(searchButton);
         cell.SetStyleClass(PTStyleClass.DIR_HEADER);
         searchButton.SetValue(m_asOwner.GetString(1528, "ptmsgs_portalbrowsingmsgs"));
         searchButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

         // Clear button
         cell.AddInnerHTMLString("&nbsp;");
         // A plain button that only runs DoClearAll, which empties the query box and re-applies
         // the checkbox states recorded in checkboxJSBuffer.
         HTMLInput clearButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_clear", "in_bu_clear");
         cell.AddInnerHTMLElement(clearButton);
         cell.SetStyleClass(PTStyleClass.DIR_HEADER);
         clearButton.SetValue(m_asOwner.GetString(1665, "ptmsgs_portalbrowsingmsgs"));
         clearButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
         clearButton.SetOnClick("DoClearAll();");

         // The instructions section nests several levels deep: overall row, cell, spacerTable,
         // spacerCell, then instructionsTable, which holds the instruction text row and the query
         // row.
         HTMLTableRow instructionsTableRow = new HTMLTableRow();

         HTMLTable spacerTable = new HTMLTable();
         spacerTable.SetWidth("100%");
         HTMLTableRow spacerRow = new HTMLTableRow();
         spacerTable.AddInnerHTMLElement(spacerRow);
         HTMLTableCell spacerCell = new HTMLTableCell();
         spacerRow.AddInnerHTMLElement(spacerCell);;
         HTMLTable instructionsTable = new HTMLTable();
         instructionsTable.SetWidth("100%");
         spacerCell.AddInnerHTMLElement(instructionsTable);

         cell = new HTMLTableCell();
         cell.SetWidth("100%");
         instructionsTableRow.AddInnerHTMLElement(cell);
         cell.AddInnerHTMLElement(spacerTable);
         overallTable.AddInnerHTMLElement(instructionsTableRow);

         // Instruction text spans both columns of the query row below it.
         HTMLTableRow headerRow = new HTMLTableRow();
         instructionsTable.AddInnerHTMLElement(headerRow);
         cell = new HTMLTableCell();
         cell.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
         cell.SetWidth("100%");
         cell.SetColSpan("2");
         cell.SetNoWrap(true);
         HTMLSpan span = new HTMLSpan();
         span.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
         span.AddInnerHTMLString(m_asOwner.GetString(790, "ptmsgs_portalbrowsingmsgs"));
         cell.AddInnerHTMLElement(span);
	     headerRow.AddInnerHTMLElement(cell);
         cell.SetHeight("25");

         // Query row: the left 60% cell holds the label and text box, the right 40% cell the
         // result-count pulldown.
         HTMLTableRow searchBoxRow = new HTMLTableRow();
         searchBoxRow.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
         instructionsTable.AddInnerHTMLElement(searchBoxRow);
         instructionsTable.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);

         cell = new HTMLTableCell();
         cell.SetNoWrap(true);
         cell.SetHeight("25");
         cell.SetWidth("60%");
         span = new HTMLSpan();
         span.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
         span.AddInnerHTMLString(m_asOwner.GetString(1356, "ptmsgs_portalbrowsingmsgs"));
         span.AddInnerHTMLString("&nbsp;");
         span.AddInnerHTMLString("&nbsp;");
         cell.AddInnerHTMLElement(span);
         searchBoxRow.AddInnerHTMLElement(cell);

         // The field name in_tx_query is what DoSearch and DoClearAll read; its id is not used by
         // the generated script.
         input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_query", "myID");
         input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
         input.SetSize(50);
         cell.AddInnerHTMLElement(input);

         //Pulldown to switch between the number of results
         cell = new HTMLTableCell();
         cell.SetNoWrap(true);
         cell.SetHeight("25");
         cell.SetWidth("40%");
         span = new HTMLSpan();
         span.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
         span.AddInnerHTMLString(m_asOwner.GetString(1686, "ptmsgs_portalbrowsingmsgs"));
         span.AddInnerHTMLString("&nbsp;");
         span.AddInnerHTMLString("&nbsp;");
         cell.AddInnerHTMLElement(span);
         searchBoxRow.AddInnerHTMLElement(cell);

         // Named in_se_numresults so the selected count is submitted with the search.
         HTMLSelect s = new HTMLSelect("in_se_numresults", "in_se_numresults");
         s.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
         cell.AddInnerHTMLElement(s);

         //The selected value can be 5, 10, 15, 25, or 50
         ((NetworkSearchModel) m_asmModel).LoadNumberResults();
         // The model is cast to NetworkSearchModel to call LoadNumberResults before the count is
         // read; a model of any other class throws ClassCastException, which the catch at the end
         // turns into a message element.
         int numResults = m_asmModel.GetNumberResults();

         // Each option is marked selected only when it equals the stored count; for a stored 20
         // none is selected and the browser shows the first, 5.
         HTMLOption option = new HTMLOption("5");
         option.AddInnerHTMLString("5");
         option.SetSelected(numResults == 5);
         s.AddInnerHTMLElement(option);
         option = new HTMLOption("10");
         option.AddInnerHTMLString("10");
         option.SetSelected(numResults == 10);
         s.AddInnerHTMLElement(option);
         option = new HTMLOption("15");
         option.AddInnerHTMLString("15");
         option.SetSelected(numResults == 15);
         s.AddInnerHTMLElement(option);
         option = new HTMLOption("25");
         option.AddInnerHTMLString("25");
         option.SetSelected(numResults == 25);
         s.AddInnerHTMLElement(option);
         option = new HTMLOption("50");
         option.AddInnerHTMLString("50");
         option.SetSelected(numResults == 50);
         s.AddInnerHTMLElement(option);

         // Table to hold the locations to be searched
         HTMLTable choicesHeaderTable = new HTMLTable();

         // The locations section wraps choicesHeaderTable in an extra table and cell; it then gets
         // rows in this order: caption, save-locations checkbox, column header with select-all,
         // the all-locations row, one row per enabled source, and a trailing blank row.
         HTMLTableRow aTableRow = new HTMLTableRow();
         overallTable.AddInnerHTMLElement(aTableRow);

         HTMLTable aTable = new HTMLTable();
         aTable.SetWidth("100%");
         aTable.SetCellPadding("0");
         HTMLTableCell aTableCell = new HTMLTableCell();
         aTableRow.AddInnerHTMLElement(aTableCell);
         aTableCell.AddInnerHTMLElement(aTable);
         aTableRow = new HTMLTableRow();
         aTable.AddInnerHTMLElement(aTableRow);
         aTableCell = new HTMLTableCell();
         aTableRow.AddInnerHTMLElement(aTableCell);
         aTableCell.AddInnerHTMLElement(choicesHeaderTable);

         choicesHeaderTable.SetWidth("100%");
         choicesHeaderTable.SetCellSpacing("2");
         choicesHeaderTable.SetCellPadding("2");
         choicesHeaderTable.SetBorder("0");

         row = new HTMLTableRow(); // header for table of locations
         choicesHeaderTable.AddInnerHTMLElement(row);
         cell = new HTMLTableCell();
         cell.SetColSpan("2");
         cell.SetHeight("25");
         row.AddInnerHTMLElement(cell);
         cell.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
         span = new HTMLSpan();
         span.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
         span.AddInnerHTMLString(m_asOwner.GetString(793, "ptmsgs_portalbrowsingmsgs"));
         cell.AddInnerHTMLElement(span);

         row = new HTMLTableRow();
         row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
         choicesHeaderTable.AddInnerHTMLElement(row);

         cell = new HTMLTableCell();
         cell.SetHeight("25");
         cell.SetWidth("100%");
         cell.SetColSpan("2");
         cell.SetVAlign("center");
         cell.SetAlign("left");
         cell.SetNoWrap(true);

         row.AddInnerHTMLElement(cell);

         // Save-locations checkbox; whether it starts checked is decided only after the source
         // loop, from prefsValueUsed.
         HTMLInput prefsInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_savelocations", "idsaveLocations");
         prefsInput.SetValue(XPConvert.ToString(true));
         cell.AddInnerHTMLElement(prefsInput);
         cell.AddInnerHTMLString("&nbsp;");
         cell.AddInnerHTMLString(m_asOwner.GetString(1354,"ptmsgs_portalbrowsingmsgs"));

         row = new HTMLTableRow();
         choicesHeaderTable.AddInnerHTMLElement(row);
         row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

         cell = new HTMLTableCell();
         cell.SetHeight("25");
         cell.SetWidth("25");
         cell.SetVAlign("center");
         cell.SetAlign("middle");
         row.AddInnerHTMLElement(cell);
         // Select-all box with value "bar"; CheckRows1 copies its checked state onto every
         // in_cb_source box.
         HTMLInput checkedAllInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, IN_CB_CHECKALL1, "checkall");

         cell.AddInnerHTMLElement(checkedAllInput);
         checkedAllInput.SetValue("bar");
         checkedAllInput.SetOnClick("CheckRows1();");

         // Cleared before any block is appended so a second Display on the same instance does not
         // keep the previous render's blocks.
         checkboxJSBuffer.SetLength(0);
         // The select-all box is always rendered unchecked, so its reset block unchecks it.
         AppendCheckBoxConditional(checkboxJSBuffer, IN_CB_CHECKALL1, "bar", false);

         cell = new HTMLTableCell();
         cell.SetHeight("25");
         row.AddInnerHTMLElement(cell);
         cell.SetWidth(NetworkSearchLaunchView.widthOfLocationCells);
         cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
         cell.AddInnerHTMLString("&nbsp;");
         cell.AddInnerHTMLString(m_asOwner.GetString(1529, "ptmsgs_portalbrowsingmsgs"));

         row = new HTMLTableRow();
         row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
         choicesHeaderTable.AddInnerHTMLElement(row);
         cell = new HTMLTableCell();
         cell.SetHeight("25");
         cell.SetWidth("25");
         cell.SetVAlign("center");
         cell.SetAlign("middle");
         row.AddInnerHTMLElement(cell);

         //Figure out whether or not the "All Locations" is checked
         //indicator that shows whether there any preferred locations were found
         XPHashtable preferredSourceHash = m_asmModel.GetLocationPreferencesForUser();
         // A null hash means no saved preferences; then every location box and the save-locations
         // box render unchecked.
         boolean prefsExist = (preferredSourceHash != null);
         // The all-locations box shares the name in_cb_source with the per-source boxes but
         // carries value -2, the key looked up in the preference hash for this choice.
         HTMLInput checkedInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_source","idneg1");
         checkedInput.SetValue(XPConvert.ToString(-2));
         //set once any location is checked from the user's preferences
         boolean prefsValueUsed = false;

         // Each checkbox gets a reset block matching its rendered state, so Clear returns the form
         // to what the page first showed: if the hash holds key -2, this box is checked and its
         // block sets checked = true.
         if ((prefsExist) && (preferredSourceHash.ContainsKey(new Integer(-2))))
         {
            // User selects all-locations
            prefsValueUsed = true;
            checkedInput.SetChecked(true);
            AppendCheckBoxConditional(checkboxJSBuffer, "in_cb_source", XPConvert.ToString(-2), true);
         }
         else
         {
            AppendCheckBoxConditional(checkboxJSBuffer, "in_cb_source", XPConvert.ToString(-2), false);
         }

         cell.SetStyleClass(PTStyleClass.LIST_TEXT);
         cell.AddInnerHTMLElement(checkedInput);

         cell = new HTMLTableCell();
         row.AddInnerHTMLElement(cell);
         cell.SetHeight("25");
         cell.SetWidth(NetworkSearchLaunchView.widthOfLocationCells);
         cell.SetStyleClass(PTStyleClass.LIST_TEXT);
         cell.AddInnerHTMLString("&nbsp;");
         cell.AddInnerHTMLString(m_asOwner.GetString(794, "ptmsgs_portalbrowsingmsgs"));

         //Now, loop through all the other locations, checking off each one for which preferences exist
         for (int sourceIndex = 0; sourceIndex < m_asmModel.GetNumSources(); sourceIndex++)
         {
            // Ids come from the model by position; preferences and display names are then looked
            // up by id, not by index.
            int sourceId = m_asmModel.GetSourceID(sourceIndex);
            // Disabled sources get no row, no checkbox and no reset block, so a saved preference
            // for one of them never sets prefsValueUsed.
            if (m_asmModel.IsDisabled(sourceId))
               continue;
            row = new HTMLTableRow();
            // Striping follows the parity of sourceIndex, counted before disabled sources are
            // skipped: index 0 gets LIST_ITEM_ONE_BG, index 1 LIST_ITEM_TWO_BG.
            if (sourceIndex % 2 == 0)
            {
               row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
            }
            else
            {
               row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
            }
            choicesHeaderTable.AddInnerHTMLElement(row);

            cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetWidth("25");
            cell.SetVAlign("center");
            cell.SetAlign("middle");
            row.AddInnerHTMLElement(cell);

            // The element id uses the loop index while the submitted value is the source id;
            // DoSearch and the reset blocks match by name and value, never by id.
            checkedInput  = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_source", "id" + sourceIndex);
            //Check whether or not preferences already exist, and check off each location for which they do exist
            if ((prefsExist) && (preferredSourceHash.ContainsKey(new Integer(sourceId))))
            {
               checkedInput.SetChecked(true);
               prefsValueUsed = true;
               AppendCheckBoxConditional(checkboxJSBuffer, "in_cb_source", XPConvert.ToString(sourceId), true);
            }
            else
            {
               AppendCheckBoxConditional(checkboxJSBuffer, "in_cb_source", XPConvert.ToString(sourceId), false);
            }

            checkedInput.SetValue(XPConvert.ToString(sourceId));
            cell.AddInnerHTMLElement(checkedInput);

            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetHeight("25");
            cell.SetWidth(NetworkSearchLaunchView.widthOfLocationCells);
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
            cell.AddInnerHTMLString("&nbsp;");
            cell.AddInnerHTMLString(m_asmModel.GetSourceName(sourceId));
         }

         // The save-locations box starts checked only when at least one rendered location box was
         // checked from preferences, and its reset block records that same state.
         if (prefsValueUsed)
         {
            prefsInput.SetChecked(true);
            AppendCheckBoxConditional(checkboxJSBuffer, "in_cb_savelocations", "true", true);
         }
         else
         {
            AppendCheckBoxConditional(checkboxJSBuffer, "in_cb_savelocations", "true", false);
         }

         // Trailing row holds only a line break as bottom spacing.
         row = new HTMLTableRow();
         choicesHeaderTable.AddInnerHTMLElement(row);

         cell = new HTMLTableCell();
         cell.AddInnerHTMLElement(new HTMLBr());
         row.AddInnerHTMLElement(cell);

         return result;
      }

      catch (Exception e)
      {
         // On failure the caller gets an element holding just the exception message in place of
         // the form.
         return new HTMLGenericElement(e.getMessage());
      }
   }

   /**
    * Generates DoSearch, CheckRows1 and DoClearAll as one script element; DoClearAll's body
    * includes checkboxJSBuffer, so this must follow Display. Failures are rethrown wrapped by
    * XPException.GetInstance instead of being rendered.
    */
   public HTMLScript DisplayJavascript ()
   {
      try
      {
         XPStringBuilder sb = new XPStringBuilder("");
         sb.Append("\n function DoSearch() {\n");
         sb.Append("\n");
         // Finds the form by the name networksearch given to it in Display.
         sb.Append("    var inputBoxValue = document.forms['networksearch'].in_tx_query.value;\n");
         sb.Append("     if (inputBoxValue=='')\n");
         sb.Append("      {\n");
         // The localized message passes through JSHelper.escapeJS before it is placed inside the
         // single-quoted alert argument.
         sb.Append("      alert('");
         //Search box is empty
         sb.Append(JSHelper.escapeJS(m_asOwner.GetString(1357, "ptmsgs_portalbrowsingmsgs")));
         sb.Append("');\n");
         sb.Append("        return false;\n");
         sb.Append("}\n");
         sb.Append("\n");
         // Looking up a form name shared by several elements yields a collection; a name used by
         // one element yields that element itself.
         sb.Append("var checkboxes = document.forms['networksearch'].in_cb_source;\n");
         // Just one table row is available
         sb.Append(" if (checkboxes.checked) {\n");
         // Reached when in_cb_source resolves to a single checked box; a collection has no checked
         // property, so with several boxes control falls to the loop below.
         sb.Append("  return true;\n");
         sb.Append(" }\n");
         // Multiple location checkboxes are present
         sb.Append("else\n");
         sb.Append("{\n");
         // Returns true at the first checked box; only when none is checked does the second alert
         // run and submission stop.
         sb.Append(" for (var i = 0; i < checkboxes.length; i++)\n");
         sb.Append(" {\n");
         sb.Append("   if (checkboxes[i].checked) {\n");
         sb.Append("        return true;\n");
         sb.Append("    }\n");
         sb.Append("  }\n");
         sb.Append(" }\n");
         sb.Append("      alert('");
         //At least one location must be selected before searching
         sb.Append(JSHelper.escapeJS(m_asOwner.GetString(1862, "ptmsgs_portalbrowsingmsgs")));
         sb.Append("');\n");
         sb.Append(" return false;\n");
         sb.Append("}\n");

         //Select/clear the checkboxes in the locations table
         sb.Append("function CheckRows1()\n");
         // CheckRows1 walks every form element and sets each in_cb_source box, including the
         // all-locations box, to the select-all box's state.
         sb.Append("{\n");
         sb.Append("   var frm = document.networksearch;\n");
         sb.Append("   var len = frm.elements.length;\n");
         // Reads the select-all box through the IN_CB_CHECKALL1 name so the script always matches
         // the rendered input.
         sb.Append("   var nValue = frm." + IN_CB_CHECKALL1 + ".checked;\n");
         sb.Append("   var i = 0;\n");
         sb.Append("\n");
         sb.Append("   for(i=0 ; i<len ; i++)\n");
         sb.Append("   {\n");
         sb.Append("       if (frm.elements[i].name == '");
         sb.Append("in_cb_source");
         sb.Append("')\n");
         sb.Append("         {\n");
         sb.Append("           frm.elements[i].checked = nValue;\n");
         sb.Append("         }\n");
         sb.Append("   }\n");
         sb.Append("}\n");

         // DoClearAll runs one loop over all form elements; each element is tested against the
         // query box and then against every reset block, so the loop body grows with the number of
         // rendered sources.
         sb.Append("function DoClearAll()\n");
         sb.Append("{\n");
         sb.Append("   var frm = document.networksearch;\n");
         sb.Append("   var len = frm.elements.length;\n");
         sb.Append("   var i = 0;\n");
         sb.Append("\n");
         sb.Append("   for(i=0 ; i<len ; i++)\n");
         sb.Append("   {\n");
         sb.Append("    if (frm.elements[i].name == 'in_tx_query') {\n");
         sb.Append("        frm.elements[i].value = '';\n");
         sb.Append("    }\n");

         // The buffered blocks are inserted inside the loop body because each one refers to frm
         // and i, which exist only there.
         sb.Append(checkboxJSBuffer.ToString());
         sb.Append("   }\n");
         sb.Append("}\n");

         HTMLScript script = new HTMLScript("text/javaScript");
         script.AddInnerHTMLString(sb.ToString());
         return script;
      }
      catch (Exception e)
      {
         throw XPException.GetInstance(e);
      }
   }

   /**
    * Emits one JavaScript if-block that, for the current loop element frm.elements[i], sets
    * checked to onoff when both its name and value match. Example: ("in_cb_source", "7", true)
    * checks the box whose value is 7. The block expects to sit inside DoClearAll's loop.
    */
   protected void AppendCheckBoxConditional(XPStringBuilder builder, String CheckboxName, String CheckboxValue,
         boolean onoff)
   {
      builder.Append("    if (frm.elements[i].name == \'" + CheckboxName +"\' && \n");
      builder.Append("    \t\tfrm.elements[i].value == \'" + CheckboxValue + "\') {\n");
      builder.Append("        frm.elements[i].checked = " + XPConvert.ToString(onoff) + ";\n");
      builder.Append("     }\n");
   }

   public String GetName ()
   {
      return STR_MVC_CLASS_NAME;
   }

   /**
    * Must be called before Display or DisplayJavascript; the model is cast to
    * INetworkSearchModelRO here, so a model of another type fails at this point.
    */
   public void Init (IModelRO model, AActivitySpace parent)
   {
      m_asmModel = (INetworkSearchModelRO) model;
      m_asOwner = parent;
   }
}
