/*
 * Renders the settings section as HTML through WSViewHelper, building a single table inside one
 * element collection. The table holds a header, a label, a pair of enabled/disabled radio buttons
 * that share one field name, and a text area for the disabled message. The model is read only
 * through IAddSettingsPluginModelRO. Any HTMLException raised while building is logged and
 * rethrown as an XPException carrying a catalogue message.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AddSettingsPluginView extends EditorView {
       
        private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.AddSettingsPluginView");
        
        public static final String STR_MVC_CLASS_NAME = "AddSettingsPluginView"; 
    /**
     * These field names match the "in_ra_Enabled" and "in_ta_DisabledText" keys that the model's
     * SaveSection reads, so renaming one side breaks form posting.
     */
    public static final String HTMLRADIO_ENABLED = "in_ra_Enabled";
    public static final String HTMLINPUT_DISABLED_TEXT = "in_ta_DisabledText";
    
    private AActivitySpace m_asasParent;
    
        public AddSettingsPluginView() {
                super();
        }

        public String GetName() {
                return STR_MVC_CLASS_NAME;
        }

        public HTMLElement Display() {
                HTMLTableRow myRow;
     
                HTMLElementCollection result = new HTMLElementCollection();
         
             try{
                // Every piece of markup goes into the single collection returned at the end,
                // starting with the catalogue header.
                result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1025, "ptmsgs_portaladminmsgs")));
     
         HTMLTable myTable = WSViewHelper.AddTable(result);
         
         WSViewHelper.AddEmptyRow(myTable, "7");
         
             WSViewHelper.AddSimpleLabel(myTable, 7, m_asOwner
                      .GetString(1027,
                                        "ptmsgs_portaladminmsgs"));

        // One flag drives both radios, so exactly one is checked: value "1" when enabled, "0" when
        // disabled.
        boolean bEnabled = ((IAddSettingsPluginModelRO) m_model)
         .GetEnabled();

         WSViewHelper.AddSimpleRadio(myTable, -7, m_asOwner.GetString(
                         1028,
                        "ptmsgs_portaladminmsgs"),
                    HTMLRADIO_ENABLED, "1", bEnabled);
         
         WSViewHelper.AddSimpleRadio(myTable, -7, m_asOwner.GetString(
                         1029,
                                    "ptmsgs_portaladminmsgs"),
                    HTMLRADIO_ENABLED, "0", !bEnabled);
         

        myRow = WSViewHelper.AddRow(myTable);
    
        WSViewHelper.AddLeftMargin(myRow, 7);
    
        // The model stores encoded text, so it is decoded for display. The plain text posted back
        // is encoded again by SetDisabledMessage.
        WSViewHelper.AddTextAreaCell(myRow, "1", XPHttpUtility.HtmlDecode((((IAddSettingsPluginModelRO) m_model).GetDisabledMessage())),
                                                 HTMLINPUT_DISABLED_TEXT);
    
        // The three indent cells and the right margin come after the text area cell, in the same
        // row as its left margin.
        WSViewHelper.AddIndentCell(myRow, "1");
        WSViewHelper.AddIndentCell(myRow, "1");
        WSViewHelper.AddIndentCell(myRow, "1");
        WSViewHelper.AddRightMargin(myRow, 7);
                   
        WSViewHelper.AddEmptyRow(myTable, "7");

        } catch(HTMLException e){
                // The catalogue message is shown to the user, while the raw HTML error goes only
                // to the log.
                log.Error(e,"AddSettingsPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
                // The HTMLException is kept as the cause of the new exception.
                throw new XPException(m_asOwner.GetString(1026, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
        
        }
        
        /**
         * The script is created with no content, so the section adds no client behaviour.
         */
        public HTMLScript DisplayJavascript() {
                HTMLScript result;
               result = new HTMLScript("text/javaScript");
              
                
                return result;
        }

        public Object Create() {
                return new AddSettingsPluginView();
        }

        public void Init(IModelRO model, AActivitySpace parent) {
                super.Init(model, parent);
                m_asasParent = parent;
        }

}
