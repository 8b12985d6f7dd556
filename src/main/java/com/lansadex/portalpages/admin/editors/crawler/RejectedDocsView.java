/*
 * Builds the HTML for the rejected-documents section. Display reads four model values: the
 * settings mask, the mirroring flag, the tax settings and the editor type. It adds up to two
 * tables under a single header: the first holds a radio pair driven by bit 0x10 of the tax
 * settings, and the second holds a radio pair driven by bit 1 of the mask plus a clear-history
 * button. DisplayJavascript writes an alert that appears once for the model's rejection count,
 * then resets that count, and defines the confirm function the button calls, which posts code 11.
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
 * Editor view that is built the same way as ImportingDocsView but works on rejection data.
 */
public class RejectedDocsView extends EditorView
{
   /**
    * Logger used only in the two catch blocks.
    */
   private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Admin"), RejectedDocsView.class.getName() );
   public static final String STR_MVC_CLASS_NAME = "CrRejectedDocs";

   /**
    * Form field names for the radio groups and the button; code that reads the form must use these
    * strings.
    */
   public static final String HTMLRADIO_REIMPORT_DOCS             = "in_ra_ReImportDocs";
   public static final String HTMLBUTTON_CLEAR_REJ_HISTORY        = "in_bu_ClearHistory";
   public static final String HTMLRADIO_REJECTED_DOCS             = "in_ra_RejectedDocs";

   /**
    * Factory method that returns a new view.
    */
   public Object Create()
   {
      return new RejectedDocsView();
   }

   public HTMLElement Display()
   {
      HTMLElementCollection result = new HTMLElementCollection();
      // All four model values are read before the try, so each test below uses the same snapshot.
      int nCrawlerSettings = ((ICrawlerModelRO)m_model).GetCrawlerSettings();
      boolean bSupportMirroring = ((ICrawlerModelRO)m_model).GetSupportMirroring();
      int nTaxSettings = ((ICrawlerModelRO)m_model).GetTaxSettings();
      int nEditorType = ((ICrawlerModelRO)m_model).GetEditorType();

      // Tracks whether the header was added, so the second block adds it only when the first block
      // did not.
      boolean bHeaderSet = false;

      try
      {
         // The first table is skipped only when mirroring is supported and bit 0x20000 is set, for
         // example mirroring true with settings 0x20000.
         if(!bSupportMirroring || 0 == (0x20000 & nCrawlerSettings))
         {
            result.AddInnerHTMLElement( super.GetHeaderView( m_asOwner.GetString(268, "ptmsgs_portaladminmsgs")) );
            bHeaderSet = true;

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
            myCell.SetWidth("150");
            myCell.SetNoWrap(true);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2592, "ptmsgs_portaladminmsgs"));

            // Cell
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            // Both radios are named HTMLRADIO_REJECTED_DOCS, so only one of them can be selected.
            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_REJECTED_DOCS, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
            myInput.SetValue("0");
            // This radio, value "0", is checked when bit 0x10 of the tax settings is set; for
            // example, tax settings 0x11 check it, and 0x01 check the value "1" radio.
            if (0 != (0x10 & nTaxSettings))
               myInput.SetChecked(true);
            myCell.AddInnerHTMLString(m_asOwner.GetString(2593, "ptmsgs_portaladminmsgs"));

            myCell.AddInnerHTMLElement(new HTMLBr());

            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_REJECTED_DOCS, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
            myInput.SetValue("1");
            if (0 == (0x10 & nTaxSettings))
               myInput.SetChecked(true);
            myCell.AddInnerHTMLString(m_asOwner.GetString(2594, "ptmsgs_portaladminmsgs"));
         }
         // The second table needs editor type 2 and bit 0x20000 clear; settings 0x20001 skip it
         // whatever the editor type.
         if (2 == nEditorType && 0 == (nCrawlerSettings & 0x20000))
         {
               // Prevents a second header when the first block already added one.
               if (!bHeaderSet)
               {
                  result.AddInnerHTMLElement( super.GetHeaderView( m_asOwner.GetString(268, "ptmsgs_portaladminmsgs")) );
               }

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
               myCell.SetWidth("150");
               myCell.SetNoWrap(true);
               myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
               mySpan = new HTMLSpan();
               myCell.AddInnerHTMLElement(mySpan);
               mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
               mySpan.AddInnerHTMLString(m_asOwner.GetString(2591, "ptmsgs_portaladminmsgs"));

               // Cell
               myCell = new HTMLTableCell();
               myRow.AddInnerHTMLElement(myCell);
               myCell.SetWidth("100%");
               myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

               myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_REIMPORT_DOCS, "");
               myCell.AddInnerHTMLElement(myInput);
               myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
               myInput.SetValue("0");
               // Bit 1 of the mask picks the checked radio: clear checks value "0", set checks
               // value "1"; for example, settings 1 with editor type 2 check "1".
               if ( 0 == ( 1 & nCrawlerSettings ) )
                  myInput.SetChecked(true);
               myCell.AddInnerHTMLString(m_asOwner.GetString(2596, "ptmsgs_portaladminmsgs"));

               myCell.AddInnerHTMLElement(new HTMLBr());

               myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_REIMPORT_DOCS, "");
               myCell.AddInnerHTMLElement(myInput);
               myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
               myInput.SetValue("1");
               if ( 0 != ( 1 & nCrawlerSettings ) )
                  myInput.SetChecked(true);
               // The second label reuses localized string 2594, the same text as the second radio
               // in the first table.
               myCell.AddInnerHTMLString(m_asOwner.GetString(2594, "ptmsgs_portaladminmsgs"));

               myCell.AddInnerHTMLString( "&nbsp;" );
               myCell.AddInnerHTMLString( "&nbsp;" );

               // A plain button that does not submit; ConfirmRejectionHistory posts code 11 only
               // after the user confirms.
               myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CLEAR_REJ_HISTORY, "");
               myCell.AddInnerHTMLElement(myInput);
               myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
               myInput.SetValue(m_asOwner.GetString(2595, "ptmsgs_portaladminmsgs"));
               myInput.SetOnClick("ConfirmRejectionHistory();");

         }
      }
      catch(Exception e)
      {
         // Any failure is logged and rethrown as an XPException with localized text 272.
         log.Error(e,"RejectedDocsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
         throw new XPException( m_asOwner.GetString(272, "ptmsgs_portaladminmsgs"), e );
      }

      // The collection is empty when both conditions fail, for example mirroring true with bit
      // 0x20000 set.
      return result;
   }

   /**
    * Writes the one-time rejection alert and the confirm function into a single script element,
    * and wraps any failure in an XPException with text 274.
    */
   public HTMLScript DisplayJavascript()
   {
      try
      {
         XPStringBuilder sb          = new XPStringBuilder(300);
         HTMLScript      myScript    = new HTMLScript("text/javaScript");

         // Uses the concrete CrawlerModel because the count is reset below; a count of 2 gives
         // message 273 formatted with "2".
         if ( ( (CrawlerModel)m_model ).m_nRejectionCards > 0 )
         {
            sb.Append( "alert(\"" +
                       XPResourceManager.FormatMessage(m_asOwner.GetString(273, "ptmsgs_portaladminmsgs"),
                                                       "" + ( (CrawlerModel)m_model ).m_nRejectionCards + "") +
                       "\");\n" );
            ( (CrawlerModel)m_model ).m_nRejectionCards = 0;
         }

         // The function that the rejection history button calls; it shares confirm text 2156 with
         // the delete-history prompt but posts code 11 instead of 10.
         sb.Append("function ConfirmRejectionHistory()\n");
         sb.Append("{\n");

         sb.Append("  if (confirm(\"" + m_asOwner.GetString(2156, "ptmsgs_portaladminmsgs") + "\"))\n");
         sb.Append("  {\n");
         sb.Append("    postToSelf(11);\n");
         sb.Append("  }\n");
         sb.Append("}\n");

         myScript.AddInnerHTMLString(sb.ToString());
         return myScript;
      }

      catch (Exception e)
      {
         log.Error(e,"RejectedDocsView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
         throw new XPException( m_asOwner.GetString(274, "ptmsgs_portaladminmsgs"),
                                e );
      }
   }

   /**
    * Returns the view's fixed name constant.
    */
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
}
