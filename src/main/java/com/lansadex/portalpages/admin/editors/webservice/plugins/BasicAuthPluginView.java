/*
 * Renders the basic-authentication section of the web service editor as an HTML table of auth type
 * radios, followed by login name and password boxes. Display reads the current type and login name
 * through IBasicAuthPluginModelRO. It asks the owning WebService model for its WS mode to decide
 * which radios appear. Every radio posts under BasicAuthPluginModel.HTMLRADIO_BASE_AUTH_TYPE and
 * each box under the model's input name, which are the keys BasicAuthPluginModel.SaveSection reads
 * back.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class BasicAuthPluginView extends EditorView {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.BasicAuthPluginView");

    public static final String STR_MVC_CLASS_NAME = "BasicAuthPluginView";

    private AActivitySpace m_asasParent = null;
    
    public Object Create() {
        return new BasicAuthPluginView();
    }

    @Override
    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        // Column count passed to every row helper; the empty rows take it as a string.
        final int COLUMNS = 7;

        try {
	        // create our header        
	        result.AddInnerHTMLElement(super.GetHeaderView( m_asOwner.GetString(1055, "ptmsgs_portaladminmsgs")));
	        	        
            //create our table 
	        HTMLTable myTable = WSViewHelper.AddTable(result);
        	        
            //Intro Text
            WSViewHelper.AddEmptyRow( myTable, XPConvert.ToString( COLUMNS ) );

            WSViewHelper.AddSimpleLabel(myTable, COLUMNS, m_asOwner.GetString(1057, "ptmsgs_portaladminmsgs"));

            // Read once and compared with each radio's code to mark the checked one. Each radio
            // posts its code as text, for example "3" for lockbox, which SaveSection reads back as
            // an int.
            int intCurrentAuthType = ((IBasicAuthPluginModelRO)m_model).GetAuthType();

            // Add our Remote Server AuthType
            WSViewHelper.AddSimpleRadio( myTable, 
                            COLUMNS, 
                            m_asOwner.GetString(1058, "ptmsgs_portaladminmsgs"), 
                            BasicAuthPluginModel.HTMLRADIO_BASE_AUTH_TYPE, 
                            XPConvert.ToString( BasicAuthPluginModel.AUTHTYPE_REMOTE_SERVER ), 
                            (BasicAuthPluginModel.AUTHTYPE_REMOTE_SERVER == intCurrentAuthType) );
            
            // Add our User AuthType (not offered in WS modes 4 and 7)
            WebServiceModel modelParent = (WebServiceModel)m_asOwner.GetModel("WebService");
            // WS modes 4 and 7 get no user radio, so a model still on the user type shows no
            // checked radio there, since lockbox also appears only in mode 2.
            switch(modelParent.GetWSMode()) {
            	case 4:
            	case 7:
                    break;
                default:
                    WSViewHelper.AddSimpleRadio( myTable, 
                                    COLUMNS, 
                                    m_asOwner.GetString(1059, "ptmsgs_portaladminmsgs"),
                                    BasicAuthPluginModel.HTMLRADIO_BASE_AUTH_TYPE, 
                                    XPConvert.ToString( BasicAuthPluginModel.AUTHTYPE_USER ), 
                                    (BasicAuthPluginModel.AUTHTYPE_USER == intCurrentAuthType) );
            }
            
            //Add Lockbox authentication (only in WS mode 2)
            if(modelParent.GetWSMode() == 2)
            	WSViewHelper.AddSimpleRadio( myTable, 
            			        COLUMNS, 
            			        m_asOwner.GetString(2972, "ptmsgs_portaladminmsgs"),
            			        BasicAuthPluginModel.HTMLRADIO_BASE_AUTH_TYPE, 
            			        XPConvert.ToString( BasicAuthPluginModel.AUTHTYPE_LOCKBOX ), 
            			        (BasicAuthPluginModel.AUTHTYPE_LOCKBOX == intCurrentAuthType) );
            
            //Add Admin Set AuthType
            WSViewHelper.AddSimpleRadio( myTable, 
            				COLUMNS, 
            				m_asOwner.GetString(1060, "ptmsgs_portaladminmsgs"), 
            				BasicAuthPluginModel.HTMLRADIO_BASE_AUTH_TYPE, 
                            XPConvert.ToString( BasicAuthPluginModel.AUTHTYPE_ADMIN ), 
                            (BasicAuthPluginModel.AUTHTYPE_ADMIN == intCurrentAuthType) );

            // Add our Login Name Field  
            HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
            // Login row: left margin, two indent cells, the label, an edit box prefilled with the
            // model's login name and sized 15, then the right margin.
            WSViewHelper.AddLeftMargin( myRow, COLUMNS);  
            WSViewHelper.AddIndentCell( myRow, "1" );
            WSViewHelper.AddIndentCell( myRow, "1" );
            WSViewHelper.AddSubLabelCell( myRow, "1", m_asOwner.GetString(1061, "ptmsgs_portaladminmsgs") );
            WSViewHelper.AddEditBoxCell( myRow, "1", ((IBasicAuthPluginModelRO)m_model).GetLoginName() , BasicAuthPluginModel.HTMLINPUT_LOGIN_NAME, 15 );
            WSViewHelper.AddRightMargin( myRow, COLUMNS );

            // Add our Password Field  
            myRow = WSViewHelper.AddRow(myTable);
            WSViewHelper.AddLeftMargin( myRow, COLUMNS );
            WSViewHelper.AddIndentCell( myRow, "1" );
            WSViewHelper.AddIndentCell( myRow, "1" );
            WSViewHelper.AddSubLabelCell( myRow, "1", m_asOwner.GetString(1062, "ptmsgs_portaladminmsgs") );
            // The box is always filled with the placeholder, never the stored password; posting it
            // back unchanged makes the model keep its current password.
            WSViewHelper.AddPasswordBoxCell( myRow, "1", BasicAuthPluginModel.NULL_PASSWORD, BasicAuthPluginModel.HTMLINPUT_PASSWORD, 15 );
            WSViewHelper.AddRightMargin( myRow, COLUMNS );
            
            //Empty Row at bottom
            WSViewHelper.AddEmptyRow( myTable, XPConvert.ToString( COLUMNS ) );

        } catch( Exception e) {
            // Logs the original exception before wrapping it, so the cause appears both in the log
            // and inside the thrown XPException.
            log.Error( e, "BasicAuthPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage() );
            throw new XPException( m_asOwner.GetString(1056, "ptmsgs_portaladminmsgs"), e );

        }

        return result;
    }
    
    @Override
    public HTMLScript DisplayJavascript() {
        // Returns a script element with no script body added.
        return new HTMLScript("text/javaScript");
    }

    public String GetName() {
      return STR_MVC_CLASS_NAME;
    }

    @Override
    public void Init(IModelRO model, AActivitySpace parent) {
        // The base class setup runs first; the parent activity space is then kept on this view.
        super.Init(model, parent);
        m_asasParent = parent;
    }    
}
