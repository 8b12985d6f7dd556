/*
 * Renders the card-path step of the advanced SOAP card submission editor, along with the browser
 * script that checks the chosen file before the form is posted. Display reads the card path from
 * the read-only model. When the path is empty, it emits a hidden path field and an input for
 * picking the file. Otherwise it shows the stored path with an edit button that posts the re-edit
 * action back to the repost control, which resets the path in the model. DisplayJavascript emits a
 * UNC-path test and a URL check; the URL check copies an accepted path into the hidden field, so
 * both must sit on the form named mainform. HTML and script failures are logged and rethrown as
 * XPException carrying a localized message.
 */
package com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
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
public class SOAPCardSubmitAdvancedURLView extends EditorView
{

   /** init the log */
   private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Providers"),
            "com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced.SOAPCardSubmitAdvancedURLView");

   /** Class Constants */
   public static final String STR_MVC_CLASS_NAME = "SOAPCardSubmitAdvanced";

   /** HTML Element Names */
   public static final String HTMLINPUT_CARDURL = "in_fi_CardURL";
   
   /**
    * Hidden field that carries the chosen path when the form is posted; it is only rendered while
    * the model has no path, and the generated CheckURL script fills it in.
    */
   public static final String HTMLINPUT_CardPath = "in_hi_CardPath";
   /**
    * Edit button shown once a path is stored; its click posts the re-edit action, which makes the
    * model clear its path.
    */
   public static final String HTMLBUTTON_EDIT_CARDPATH = "in_bu_EditCardPath";
   
   /** JavaScript value Variables */
   public static final String JAVASCRIPT_VALIDATEURL_POPUP = "CheckURL";
   /**
    * Name of the generated script function that accepts a path only if it starts with two
    * backslashes.
    */
   public static final String JAVASCRIPT_CHECKUNCPATH = "IsValidUNCPath";
   public static final String JAVASCRIPT_UPLOADCARD = "UploadCard";
   

   /**
    * Allocate a new instance of ourselves. We use an anonymous creation scheme
    * (required by MVC)
    */
   public Object Create()
   {
      return new SOAPCardSubmitAdvancedURLView();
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
         result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(23,
                  "ptmsgs_provUISOAP")));

         //###########################################
         //# Table with Browse button for Card Path #
         //###########################################
         HTMLTable myTable = new HTMLTable();
         result.AddInnerHTMLElement(myTable);
         myTable.SetWidth("100%");
         myTable.SetBorder("0");
         myTable.SetCellPadding("5");
         myTable.SetCellSpacing("0");

         // The stored path decides which branch renders below: an empty string gives the file
         // picker, and any other value gives the read-only path with an edit button.
         String strCardPath = ((ISOAPCardSubmitAdvancedModelRO) m_model).GetCardPath();

         HTMLTableRow myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         // Set the object content color.
         myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

         // SOAP XML Card URL
         HTMLTableCell myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);

         HTMLSpan mySpan = new HTMLSpan();
         myCell.AddInnerHTMLElement(mySpan);
         mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
         mySpan.AddInnerHTMLString(m_asOwner
                  .GetString(22, "ptmsgs_provUISOAP"));

         // if there is no cardpath so far
         if (XPStringUtility.EqualsIgnoreCase("", strCardPath))
         {
            // add a hidden field in order to store the path in WSM
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,
                     HTMLINPUT_CardPath, "");
            
            // The hidden field goes into the label cell, so it takes no visible column of its own.
            myCell.AddInnerHTMLElement(myInput);

            // strCardPath is empty in this branch, so the hidden field starts blank until CheckURL
            // copies the picked path into it.
            myInput.SetValue(strCardPath);

            // Value of the Card URL
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // No-wrap keeps the input and its browse control together on one line.
            myCell.SetNoWrap(true);
            
            // file input
            myInput = new HTMLInput(3,
                     HTMLINPUT_CARDURL, "");
            myCell.AddInnerHTMLElement(myInput);

            // set style
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);

            // Also empty here, so the picker opens with no preset value.
            myInput.SetValue(strCardPath);

            // set MaxLength
            myInput.SetMaxLength(1020);

            // set Size
            myInput.SetSize(75);
         }
         else
         {
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_DIRECTORY_TEXT);
            // The path is added with encoding, so characters such as < or & in a stored path
            // display literally instead of being read as markup.
            myCell.AddInnerHTMLEncodedString(strCardPath);
            
            // The two non-breaking spaces separate the displayed path from the edit button.
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString("&nbsp;");

            // button input
            HTMLInput myInput = new HTMLInput(
                     HTMLInputTypes.BUTTON_TYPE,
                     HTMLBUTTON_EDIT_CARDPATH, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            // The label text is localized. The click sends action 13, which the repost control
            // maps to ResetCardPath, so the next Display falls back to the empty-path branch.
            myInput.SetValue(m_asOwner.GetString(65, "ptmsgs_provUISOAP"));
            //Invoke PostToSelf to post to the specified action.
            myInput.SetOnClick("postToSelf("
                     + SOAPCardSubmitAdvancedRepostControl.POSTTOSELF_ACTION_CARDSUBMITADVANCE_REEDIT_CARDPATH + ");");
            
         }

         result
                  .AddInnerHTMLString("\n<!-- End: Display CardSubmitAdvancedURLView -->\n");
      }
      catch (HTMLException he)
      {
         // The log keeps the technical message, while the user sees the localized text from string
         // 24.
         log
                  .Error(he,
                           "SOAPCardSubmitAdvanced::Display The following error occured when trying to display the HTML: "
                                    + he.getMessage());
         throw new XPException(m_asOwner
                  .GetString(24, "ptmsgs_provUISOAP"), he);
      }

      return result;
   }

   /** This method displays the Javascript */
   public HTMLScript DisplayJavascript()
   {
      try
      {
         // Every generated field reference is built from this prefix, so the page's form must be
         // named mainform.
         String sFormName = "document.mainform";
         XPStringBuilder sb = new XPStringBuilder(500);
         HTMLScript myScript = new HTMLScript(
         "text/javaScript");
         
         //1. Create a javascript to check whether the Path is valid UNC Path
         sb.Append("function ").Append(JAVASCRIPT_CHECKUNCPATH).Append("(sPath)\n");
         sb.Append("{\n");
         sb.Append("   var len=sPath.length;\n");
         // A path of two characters or fewer is rejected before the loop, e.g. a bare pair of
         // backslashes returns false.
         sb.Append("   if(len <= 2) return false;\n");
         sb.Append("   for (i = 0; i < 2; i++) \n");
         sb.Append("    { \n");
         sb.Append("      strChar = sPath.charAt(i); \n");
         // The Java literal becomes the script literal for a single backslash. Both of the first
         // two characters must match it, e.g. a path like \\host\share passes, while C:\file fails
         // at index 0.
         sb.Append("      if(\"\\\\\" != strChar) return false;\n");
         sb.Append("   } \n");
         sb.Append("   return true; \n");
         sb.Append("}\n");
         
         //2. Create a javascript to check whether the URL is valid
         sb.Append("function ").Append(JAVASCRIPT_VALIDATEURL_POPUP).Append("()\n");
         sb.Append("{\n");
         // Check for blank value and the default value in the card url field
         sb.Append("   if(typeof(").Append(sFormName).Append(".").Append(
                  HTMLINPUT_CARDURL).Append(") != \"undefined\")\n");
         sb.Append("   {\n");
         
         sb.Append("      var filePath = ").Append(sFormName).Append(".").Append(
         HTMLINPUT_CARDURL).Append(".value \n");
         sb.Append("      if (\"\" == filePath || \"http://\" == filePath || \"HTTP://\" == filePath) \n");
         sb.Append("      {\n");
         // alert out when the URL value is not valid
         sb
                  .Append("         alert(\""
                           + m_asOwner.GetString(
                                    25,
                                    "ptmsgs_provUISOAP") + "\");\n");
         sb.Append("        \treturn false;\n");
         sb.Append("      }\n\n");
         // A non-empty value must also be a UNC path; otherwise string 51 is alerted and
         // submission is stopped.
         sb.Append("      if(false == ").Append(JAVASCRIPT_CHECKUNCPATH).Append("(filePath))\n");
         sb.Append("      {\n");
         sb.Append("         alert(\""
                  + m_asOwner.GetString(
                           51,
                           "ptmsgs_provUISOAP")
                  + "\");\n");
         sb.Append("         return false;\n");
         sb.Append("      }\n");
         // This copy is reached only after both checks pass, so the hidden field is posted with a
         // value that has passed both checks.
         sb.Append("      ").Append(sFormName).Append(".").Append(HTMLINPUT_CardPath).Append(".value = filePath;\n");
         sb.Append("  }\n\n");
         sb.Append("  return true;\n");
         sb.Append("}\n");
         
         myScript.AddInnerHTMLString(sb.ToString());
         return myScript;
      }
      catch (Exception e)
      {
         // Any exception is caught here, including one from a string lookup, and is logged before
         // being wrapped with string 26.
         log
                  .Error(e,
                           "SOAPCardSubmitAdvanced::DisplayJavascript The following error occured when trying to display the JavaScript: "
                                    + e.getMessage());
         throw new XPException(m_asOwner
                  .GetString(26, "ptmsgs_provUISOAP"), e);
      }
   }

   /**
    * return the name under which this view was registered.
    */
   public String GetName()
   {
      // Returns the registered view name, which must stay in step with the name the MVC framework
      // uses to look this view up.
      return STR_MVC_CLASS_NAME;
   }

}
