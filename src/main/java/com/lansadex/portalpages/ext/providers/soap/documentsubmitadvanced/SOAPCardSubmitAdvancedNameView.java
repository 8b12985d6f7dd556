package com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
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

/**
 * The View portion of the Submit Advanced mvc.
 * 
 */
public class SOAPCardSubmitAdvancedNameView extends EditorView
{

   /** init the log */
   private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Providers"),
            "com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced.SOAPCardSubmitAdvancedNameView");

   /** Class Constants */
   public static final String STR_MVC_CLASS_NAME = "SOAPCardSubmitAdvancedName";

   /** HTML Element Names */
   public static final String HTMLINPUT_CARDNAME = "in_tx_CardName";
   public static final String HTMLINPUT_CARDDESCRIPTION = "in_tx_CardDescription";
   public static final String HTMLBUTTON_GENERATE = "in_bu_Generate";   

   /** JavaScript Popup Variables */
   public static final String JAVASCRIPT_VALIDATENAME_POPUP = "CheckName";

   /**
    * Allocate a new instance of ourselves. We use an anonymous creation scheme
    * (required by MVC)
    */
   public Object Create()
   {
      return new SOAPCardSubmitAdvancedNameView();
   }

   /**
    * This Display function contains all other Display functions. When invoking
    * the Display function, you basically display everything necessary for your
    * view.
    */
   public HTMLElement Display()
   {
      HTMLElementCollection result = new HTMLElementCollection();

      try
      {
         result
                  .AddInnerHTMLString("\n<!-- Begin: Display CardSubmitAdvancedURLView  -->\n");

         // heading
         result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(17,
                  "ptmsgs_provUISOAP")));

         //###########################################
         //# Table with Name and Description #
         //###########################################
         HTMLTable myTable = new HTMLTable();
         result.AddInnerHTMLElement(myTable);

         myTable.SetWidth("100%");
         myTable.SetBorder("0");
         myTable.SetCellPadding("5");
         myTable.SetCellSpacing("0");
         
         //### First Row, the Card Name ##
         HTMLTableRow myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         // Set the object content color.
         myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

         // Card Name
         HTMLTableCell myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);

         HTMLSpan mySpan = new HTMLSpan();
         myCell.AddInnerHTMLElement(mySpan);
         mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         mySpan.AddInnerHTMLString(m_asOwner
                  .GetString(15, "ptmsgs_provUISOAP"));

         String strCardName = ((ISOAPCardSubmitAdvancedModelRO) m_model)
                  .GetCardName();

         // Value of the Card Name
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetNoWrap(true);

         // text input
         HTMLInput myInput = new HTMLInput(
                  HTMLInputTypes.TEXT_TYPE,
                  HTMLINPUT_CARDNAME, "");
         myCell.AddInnerHTMLElement(myInput);
         // set style
         myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
         myInput.SetValue(strCardName);
         // set MaxLength
         myInput.SetMaxLength(255);
         // set Size
         myInput.SetSize(75);

         //### Second Row, the Card Description ##
         myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         // Set the object content color.
         myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

         // Card Description
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);

         mySpan = new HTMLSpan();
         myCell.AddInnerHTMLElement(mySpan);
         mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         mySpan.AddInnerHTMLString(m_asOwner
                  .GetString(16, "ptmsgs_provUISOAP"));

         String strCardDescription = ((ISOAPCardSubmitAdvancedModelRO) m_model)
                  .GetCardDescription();

         // Value of the Card Description
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetNoWrap(true);

         // text input
         myInput = new HTMLInput(
                  HTMLInputTypes.TEXT_TYPE,
                  HTMLINPUT_CARDDESCRIPTION, "");
         myCell.AddInnerHTMLElement(myInput);
         // set style
         myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
         myInput.SetValue(strCardDescription);
         // set MaxLength
         myInput.SetMaxLength(255);
         // set Size
         myInput.SetSize(75);         

         result
                  .AddInnerHTMLString("\n<!-- End: Display CardSubmitAdvancedURLView -->\n");
      }
      catch (HTMLException he)
      {
         log
                  .Error(he,
                           "SOAPCardSubmitAdvancedName::Display The following error occured when trying to display the HTML: "
                                    + he.getMessage());
         throw new XPException(m_asOwner
                  .GetString(19, "ptmsgs_provUISOAP"), he);
      }

      return result;
   }

   /** This method displays the Javascript */
   public HTMLScript DisplayJavascript()
   {
      try
      {
         XPStringBuilder sb = new XPStringBuilder(300);
         HTMLScript myScript = new HTMLScript(
                  "text/javaScript");

         // Create a javascript to check whether the Name is valid
         sb.Append("function ").Append(JAVASCRIPT_VALIDATENAME_POPUP).Append(
                  "()\n");
         sb.Append("{\n");
         // Check for blank value and the default value in the card name field
         sb.Append("  if (\"\" == document.mainform.").Append(
                  HTMLINPUT_CARDNAME).Append(".value \n");
         sb.Append("       || \"http://\" == document.mainform.").Append(
                  HTMLINPUT_CARDNAME).Append(".value \n");
         sb.Append("       || \"HTTP://\" == document.mainform.").Append(
                  HTMLINPUT_CARDNAME).Append(".value) \n");
         sb.Append("  {\n");
         // alert out when the name value is not valid
         sb.Append("      alert(\""
                  + m_asOwner.GetString(20, "ptmsgs_provUISOAP")
                  + "\");\n");
         sb.Append("      return false;\n");
         sb.Append("  }\n");
         sb.Append("  return true;\n");
         sb.Append("}\n");

         myScript.AddInnerHTMLString(sb.ToString());
         return myScript;
      }
      catch (Exception e)
      {
         log
                  .Error(e,
                           "SOAPCardSubmitAdvancedName::DisplayJavascript The following error occured when trying to display the JavaScript: "
                                    + e.getMessage());
         throw new XPException(m_asOwner
                  .GetString(21, "ptmsgs_provUISOAP"), e);
      }
   }

   /**
    * return the name under which this view was registered.
    */
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

}
