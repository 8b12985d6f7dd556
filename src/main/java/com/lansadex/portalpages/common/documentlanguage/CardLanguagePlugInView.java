/*
 * Renders the card language picker as HTML: a header, then a one-row table whose cell holds the
 * instruction text and a drop-down of languages. Display reads everything through the read-only
 * model interface: the title, the instruction label, whether to add the all-languages entry, the
 * current card language code, and the parallel arrays of all language codes and names. Each
 * language becomes an option whose value is its code and whose visible text is its HTML-encoded
 * name, and the option matching the card language code is preselected. An HTMLException raised
 * while building is logged and rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.common.documentlanguage;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.search.EditorLikeView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CardLanguagePlugInView extends EditorLikeView {

    private static OpenLogger       log                                                 = OpenLogService
                                                                                                .GetLogger(
                                                                                                        OpenLogService.GetComponent("Portal_Common"),
                                                                                                        "com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInView");

    //Constants
    public static final String      STR_MVC_CLASS_NAME                                  = "CardLanguagePlugIn";

    /**
     * Form field name of the drop-down; the model's SaveSection looks up the posted value under
     * this same key and stores its first entry as the card language code, so the two must stay in
     * step.
     */
    public static final String      HTMLSELECT_CARDLANGUAGE                             = "in_se_CardLanguage";

    public static final String      HTMLBUTTON_DISPLAYLANGUAGES                         = "in_bu_DisplayLanguages";

    // Special values
    public static final String      s_AllLanguagesOptionCode                            = "xx";
    
    @Override
    public Object Create() 
    {

		return new CardLanguagePlugInView();
	}

    @Override
    public HTMLElement Display() {


        HTMLElementCollection result = new HTMLElementCollection();
        HTMLElementCollection optionCollection = new HTMLElementCollection(); // language options, added to the select after the loop

        try {

            String strViewTitle = ((ICardLanguagePlugInModelRO) m_model).GetViewTitle();
            String strInstructionLabel = ((ICardLanguagePlugInModelRO) m_model).GetInstructionLabel();

            // Declare the HTMLComment element for comments in the HTML code
            HTMLComment myComment = new HTMLComment("Begin: Display CardLanguagePlugInView");
            result.AddInnerHTMLElement(myComment);

            // Create the header view element
            result.AddInnerHTMLElement(super.GetHeaderView(strViewTitle, true));

            //Create the table element
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            //Create a row to contain the instructions and the select field
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            //Create a cell for the instructions
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            // The single cell spans two columns and does not wrap, so the instruction label and
            // the drop-down stay on one line.
            myCell.SetColSpan("2");

            //Create a span for the instructions
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            mySpan.AddInnerHTMLString(strInstructionLabel);
            mySpan.AddInnerHTMLString("&nbsp;");

            HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_CARDLANGUAGE, "e");
            mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
            myCell.AddInnerHTMLElement(mySelect);

            //The "All languages" option should be displayed if necessary
            boolean bIncludeAllLanguagesOption = ((ICardLanguagePlugInModelRO) m_model).IncludeAllLanguagesOption();
            if (true == bIncludeAllLanguagesOption) {
                // When enabled, the all-languages entry goes in first, with value "xx" and a
                // localized label, and is marked selected; the language options are appended
                // later, so a language matching the card code is also marked selected.
                HTMLOption myOption = new HTMLOption(s_AllLanguagesOptionCode);
                mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
                mySpan.AddInnerHTMLString(m_asOwner.GetString(30, "ptmsgs_portalcommonmsgs"));
                mySelect.AddInnerHTMLElement(myOption);
                myOption.SetSelected(true);

            }

            // By default select the default language
            String strSelectedLanguageCode;
            // This code comes from the model and is compared case-insensitively below, so "EN"
            // would still preselect an "en" option.
            strSelectedLanguageCode = ((ICardLanguagePlugInModelRO) m_model).GetCardLanguageCode();


            //Get the locale list
            String arLanguageCodes[];
            String arLanguageNames[];
           
            // The full lists are used here whatever the model's popular-only flag says; codes and
            // names are parallel arrays, and the loops below take the code array's length as the
            // count for both.
            arLanguageCodes = ((ICardLanguagePlugInModelRO) m_model).GetAllLanguageCodes();
            arLanguageNames = ((ICardLanguagePlugInModelRO) m_model).GetAllLanguageNames();                
                        
            //Copy the language names
            int nLanguageCount = arLanguageCodes.length;
            
            // The names are copied into a list in the same order, so the option order follows the
            // model's name order.
            XPArrayList xpLanguageNames = new XPArrayList();
            for (int i = 0; i < nLanguageCount; i++) {

                String strLanguageName = arLanguageNames[i];                
                xpLanguageNames.Add(strLanguageName);
            }

            //Go through all the languages
            for (int i = 0; i < nLanguageCount; i++) {

                //Get the language name we're interested in
                String strLanguageName = (String) xpLanguageNames.GetElement(i);

                //Find its index
                int j = 0;
                // Each code is found by scanning for the first index whose name compares equal;
                // with distinct names this is just i, but if two languages share a name, e.g.
                // names [A, B, A], the third option gets the code at index 0.
                for (j = 0; j < nLanguageCount; j++) {
                    String strTempLanguageName = arLanguageNames[j];
                    if (0 == XPStringUtility.Compare(strLanguageName, strTempLanguageName))
                        break;
                }


                String strLanguageCode = arLanguageCodes[j];
          
                // The option value is the plain code, which is what SaveSection later reads back;
                // only the visible name is HTML-encoded.
                HTMLOption myOption = new HTMLOption("" + strLanguageCode + "");
                mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
                mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLanguageName));             
                
                optionCollection.AddInnerHTMLElement(myOption);

                // Preselect the card language
                if (0 == XPStringUtility.CompareIgnoreCase(strLanguageCode, strSelectedLanguageCode)) {
                    myOption.SetSelected(true);
                }

            } //End going through the different locales                        
                       
            // Adding the collected options as one group after the loop keeps them after the
            // optional all-languages entry.
            mySelect.AddInnerHTMLElement(optionCollection);                       

            //Add some space between the elements
            myCell.AddInnerHTMLString("&nbsp;");

            myCell.AddInnerHTMLString("&nbsp;");

            // Declare the HTMLComment element for comments in the HTML code
            myComment = new HTMLComment("End: Display CardLanguagePlugInView");
            result.AddInnerHTMLElement(myComment);
        } //End trying to create the view

        catch (HTMLException he) {
            // Only HTMLException is caught here; it is logged with its message and rethrown as an
            // XPException carrying localized string 31 from the portal common messages, with the
            // original exception as cause.
            log
                    .Error(he,
                            "CardLanguagePlugIn::Display The following error occured when trying to display the HTML: "
                                    + he.getMessage());
            throw new XPException(m_asOwner.GetString(31, "ptmsgs_portalcommonmsgs"), he);
        }


        return result;
    } //End Display

    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

}
