/*
 * Builds the HTML for the importing-documents section of an editor page from a settings bit mask
 * and an import-only-new flag that it reads from the model. Display picks one of two layouts. When
 * the flag is set, it renders two tables of radio buttons and checkboxes whose checked state
 * follows single bits of the mask. When the flag is clear, it shows only an unchecked checkbox
 * that posts the page back when clicked. DisplayJavascript writes the script that goes with it: an
 * alert that appears once for the model's deletion count and the confirm function that the
 * clear-history button calls.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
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
 * Editor view whose Display and DisplayJavascript output must appear on the same page, because the
 * button's onclick calls a function that only DisplayJavascript defines.
 */
public class ImportingDocsView extends EditorView
{
   /**
    * One logger for the whole class, used only in the two catch blocks to record failures before
    * they are rethrown.
    */
   private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Admin"), ImportingDocsView.class.getName() );
   /**
    * Returned by GetName and used as this view's name.
    */
   public static final String STR_MVC_CLASS_NAME = "CrImportingDocs";

   /**
    * Form field names for the inputs below; any code that reads the posted form must use the same
    * strings.
    */
   public static final String HTMLCHECKBOX_IMPORT_ONLY_NEW_DOCS   = "in_cb_OnlyNewDocs";
   public static final String HTMLRADIO_ALREADY_IMPORTED          = "in_ra_AlreadyImported";
   public static final String HTMLCHECKBOX_REFRESH_ACLS           = "in_cb_RefreshACLs";
   public static final String HTMLCHECKBOX_REFRESH_THEM           = "in_cb_RefreshThem";
   public static final String HTMLCHECKBOX_SORT_THEM              = "in_cb_SortThem";
   public static final String HTMLCHECKBOX_REGENERATE_LINKS       = "in_cb_RegenerateDelLinks";
   public static final String HTMLBUTTON_CLEAR_DEL_HISTORY        = "in_bu_ClearHistory";

   /**
    * Factory method that returns a new, unconfigured view instead of sharing this one.
    */
   public Object Create()
   {
      return new ImportingDocsView();
   }

   public HTMLElement Display()
   {
      HTMLElementCollection result = new HTMLElementCollection();
      // The mask is read once, before the try, so every branch below tests the same value.
      int nCrawlerSettings = ((ICrawlerModelRO)m_model).GetCrawlerSettings();

      try
      {
         // The header comes first, so the tables appear under it in the order they are added to
         // result.
         result.AddInnerHTMLElement( super.GetHeaderView( m_asOwner.GetString(250, "ptmsgs_portaladminmsgs")) );

         HTMLTable            myTable;
         HTMLTableRow         myRow;
         HTMLTableCell        myCell;
         HTMLInput            myInput;
         HTMLSpan             mySpan;

         // Table
         myTable = new HTMLTable();
         result.AddInnerHTMLElement(myTable);
         myTable.SetWidth("100%");
         myTable.SetBorder("0");
         myTable.SetCellPadding("5");
         myTable.SetCellSpacing("0");

         // Row
         myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

         // Cell
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetWidth("100%");
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

         // The import-only-new flag decides the layout; the else branch shows only a single
         // unchecked checkbox.
         if ( ((ICrawlerModelRO)m_model).GetImportOnlyNewLinks() )
         {
            // The checkbox appears only while bit 0x20000 is clear; for example, settings 0x20000
            // give plain text 251 and no input.
            if ( 0 == ( nCrawlerSettings & 0x20000 ) )
            {
               myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_IMPORT_ONLY_NEW_DOCS, "");
               myCell.AddInnerHTMLElement(myInput);
               myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
               myInput.SetChecked(true);
               // Returning false stops the browser from toggling the box itself, so after the
               // code-1 postback its state comes from the model again.
               myInput.SetOnClick("postToSelf(1); return false;");
               myInput.SetValue("1");

               myCell.AddInnerHTMLString(m_asOwner.GetString(252, "ptmsgs_portaladminmsgs"));
            }

            else
            {
               myCell.AddInnerHTMLString(m_asOwner.GetString(251, "ptmsgs_portaladminmsgs"));
            }

            // Table
            myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            // Row
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // Cell
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("150");
            myCell.SetVAlign("top");
            myCell.SetNoWrap(true);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(253, "ptmsgs_portaladminmsgs"));

            // Cell
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            // Both radios share one name, so the browser lets only one be selected; the posted
            // value is "4" or "2".
            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_ALREADY_IMPORTED, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
            myInput.SetValue("4");
            // Exactly one radio starts checked: this one when bit 2 is clear, the next one when it
            // is set; for example, settings 6 check the value "2" radio.
            if (2 != ( nCrawlerSettings & 2 ) )
               myInput.SetChecked(true);
            myCell.AddInnerHTMLString(m_asOwner.GetString(254, "ptmsgs_portaladminmsgs"));

            myCell.AddInnerHTMLElement(new HTMLBr());

            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_ALREADY_IMPORTED, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
            myInput.SetValue("2");
            if (2 == ( nCrawlerSettings & 2 ) )
               myInput.SetChecked(true);
            myCell.AddInnerHTMLString(m_asOwner.GetString(255, "ptmsgs_portaladminmsgs"));

            // Row
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            // Cell
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("150");
            myCell.SetVAlign("top");
            myCell.SetNoWrap(true);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(256, "ptmsgs_portaladminmsgs"));

            // Cell
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            // 1
            if ( 0 != ( nCrawlerSettings & 0x2000 ) )
            {
               myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_REFRESH_ACLS, "");
               myCell.AddInnerHTMLElement(myInput);
               myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
               myInput.SetValue("1");
               if ( 0 != ( nCrawlerSettings & 0x40000 ) )
                  myInput.SetChecked(true);
               myCell.AddInnerHTMLString(m_asOwner.GetString(257, "ptmsgs_portaladminmsgs"));
               myCell.AddInnerHTMLElement(new HTMLBr());
            }

            // 2
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_REFRESH_THEM, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myInput.SetValue("1");
            if ( 0 != ( nCrawlerSettings & 0x20 ) )
               myInput.SetChecked(true);
            myCell.AddInnerHTMLString(m_asOwner.GetString(258, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(new HTMLBr());

            // 3
            if ( 0 == ( nCrawlerSettings & 0x20000 ) )
            {
               myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_SORT_THEM, "");
               myCell.AddInnerHTMLElement(myInput);
               myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
               myInput.SetValue("1");
               if ( 0 != ( nCrawlerSettings & 0x10 ) )
                  myInput.SetChecked(true);
               myCell.AddInnerHTMLString(m_asOwner.GetString(259, "ptmsgs_portaladminmsgs"));
               myCell.AddInnerHTMLElement(new HTMLBr());
            }

            // 4
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_REGENERATE_LINKS, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myInput.SetValue("1");
            if ( 0 != ( nCrawlerSettings & 0x40 ) )
               myInput.SetChecked(true);
            myCell.AddInnerHTMLString(m_asOwner.GetString(260, "ptmsgs_portaladminmsgs"));

            // Two non-breaking spaces keep the clear-history button apart from the label before
            // it.
            myCell.AddInnerHTMLString( "&nbsp;" );
            myCell.AddInnerHTMLString( "&nbsp;" );

            // A plain button that does not submit; ConfirmDeleteHistory posts only after the user
            // confirms.
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLEAR_DEL_HISTORY, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            myInput.SetValue(m_asOwner.GetString(261, "ptmsgs_portaladminmsgs"));
            myInput.SetOnClick("ConfirmDeleteHistory();");
         }

         else
         {
            // Same field name as the checked variant above, but left unchecked; clicking it also
            // posts code 1.
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_IMPORT_ONLY_NEW_DOCS, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            myInput.SetValue("1");
            myInput.SetOnClick("postToSelf(1); return false;");
            myCell.AddInnerHTMLString(m_asOwner.GetString(252, "ptmsgs_portaladminmsgs"));
         }

      }
      catch(Exception e)
      {
         // Every failure, whatever its type, is logged with its message and rethrown as an
         // XPException carrying localized text 262.
         log.Error(e,"ImportingDocsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
         throw new XPException( m_asOwner.GetString(262, "ptmsgs_portaladminmsgs"), e );
      }

      return result;
   }

   /**
    * Builds the script text in a builder and wraps it in one script element; failures are logged
    * and rethrown like Display's.
    */
   public HTMLScript DisplayJavascript()
   {
      try
      {
         XPStringBuilder sb          = new XPStringBuilder(300);
         HTMLScript      myScript    = new HTMLScript("text/javaScript");

         // The model is cast to CrawlerModel here, not to the read-only interface, because the
         // count field is also written below.
         if ( ( (CrawlerModel)m_model ).m_nDeletionCards > 0 )
         {
            // For a count of 3, message 263 is formatted with "3", and the alert runs as soon as
            // the page loads the script.
            sb.Append( "alert(\"" +
                       XPResourceManager.FormatMessage(m_asOwner.GetString(263, "ptmsgs_portaladminmsgs"),
                                                       "" + ( (CrawlerModel)m_model ).m_nDeletionCards + "") +
                       "\");\n" );
            ( (CrawlerModel)m_model ).m_nDeletionCards = 0;
         }

         // Defined after the alert; the clear-history button calls it, and it posts code 10 only
         // on confirmation.
         sb.Append("function ConfirmDeleteHistory()\n");
         sb.Append("{\n");

         sb.Append("  if (confirm(\"" + m_asOwner.GetString(2156, "ptmsgs_portaladminmsgs") + "\"))\n");
         sb.Append("  {\n");
         sb.Append("    postToSelf(10);\n");
         sb.Append("  }\n");
         sb.Append("}\n");

         myScript.AddInnerHTMLString(sb.ToString());
         return myScript;
      }

      catch (Exception e)
      {
         log.Error(e,"ImportingDocsView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
         throw new XPException( m_asOwner.GetString(264, "ptmsgs_portaladminmsgs"),
                                e );
      }
   }

   /**
    * Returns the same name constant on every call.
    */
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
}
