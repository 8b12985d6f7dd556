/*
 * Serves the page for the popup shown while a migration runs. The title is a localized string, and
 * the body and scripts come from the owner's MigrationStatusPopup view. The head carries a meta
 * refresh that reloads this same display page every 3 seconds through the owner's repost control,
 * passing action 11. While the popup stays open, it therefore keeps re-requesting the server and
 * re-rendering the status view.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLMeta;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MigrationStatusPopupDP extends AFormDP
{
    public static final String STR_MVC_CLASS_NAME = "MigrationStatusPopupDP";
  
    /**
    * Meta refresh prefix; the popup polls the controller every 3 seconds.
    */
    private static final String META_REFRESH_PREFIX = "3;URL=";
    public Object Create()
    {
        return new MigrationStatusPopupDP();
    }
         
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
        
    @Override
    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
    }
   
    public String GetFormTitle()
    {
        return m_asOwner.GetString(2752, "ptmsgs_portaladminmsgs");
    }
        
    public HTMLElement PageDisplay()
    {
        return m_asOwner.GetView(MigrationStatusPopupView.STR_MVC_CLASS_NAME).Display();
    }
    
    @Override
    public HTMLElementCollection DisplayHTMLinHEAD()
    {
       HTMLElementCollection htmlHead = new HTMLElementCollection();
       
       // The poll URL points back at the owner's space and at this display page, so each refresh
       // re-renders this popup.
       ASURL pollPage = new ASURL(this.m_asOwner);
       pollPage.SetLinkGetCachedSpace(this.m_asOwner);
       pollPage.SetDisplayPage(MigrationStatusPopupDP.STR_MVC_CLASS_NAME);
 
       pollPage.SetControl(((MigrationUtilityAS)m_asOwner).GetRepostControlName()); 
       // Each poll carries in_hi_PostToSelf=11. The status view reacts only to 10, so a plain
       // refresh never emits its opener call.
       pollPage.AddControlArgument("in_hi_PostToSelf", 11);
         
       // The content becomes "3;URL=" followed by the poll URL; with http-equiv refresh, the
       // browser loads that URL after 3 seconds.
       HTMLMeta metaRefresh = new HTMLMeta(META_REFRESH_PREFIX + pollPage.GetURLAsString());
       metaRefresh.SetHTTPEquiv("refresh");
       htmlHead.AddInnerHTMLElement(metaRefresh);
       
       return htmlHead;
    }
   
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        // The view's script is the one holding CancelMigration, which the view's cancel button
        // calls.
        scripts.AddInnerHTMLElement(m_asOwner.GetView(MigrationStatusPopupView.STR_MVC_CLASS_NAME).DisplayJavascript());
        return scripts;
    }
        
    public boolean GetWindowFocusEnabled()
    {
        return false;
    }
    
}
