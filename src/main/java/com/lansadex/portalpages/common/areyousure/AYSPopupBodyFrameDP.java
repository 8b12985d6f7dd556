/*
 * Renders the body frame of the confirmation popup by handing off to the view registered as
 * AYSMessageView on the owning AreYouSureAS. Init has to run before the title, page or script
 * methods, because each of them reads the owner it stores. PageDisplay wraps the view's HTML in a
 * collection. DisplayJavaScriptFromChild adds that same view's script to whatever scripts the
 * parent form returns.
 */
package com.lansadex.portalpages.common.areyousure;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class AYSPopupBodyFrameDP extends AFormDP
{
    //
    // Constant data
    //
    public static final String STR_MVC_CLASS_NAME = "AYSPopupBodyFrameDP";
    public static final String HTMLBUTTON_CLOSE = "in_bu_Close";

    //
    // Private data
    //
    private AreYouSureAS m_asOwner;
    private AreYouSureModel m_model;

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#Create()
     */
    public Object Create()
    {
        return new AYSPopupBodyFrameDP();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.uiinfrastructure.form.AFormDP#GetFormTitle()
     */
    public String GetFormTitle()
    {
        return m_asOwner.GetString(715, "ptmsgs_portalcommonmsgs");
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IDisplayPage#GetOwner()
     */
    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    /**
     * Stores the owning activity space and its are you sure model.
     */
    public void Init(AActivitySpace parent)
    {
        super.Init(parent);

        // The model is fetched through the parent's own type before the cast below, so the lookup
        // works even if the cast then fails.
        m_model = (AreYouSureModel) parent.GetModel(AreYouSureModel.STR_MVC_CLASS_NAME);
        // Any space other than AreYouSureAS makes this cast throw ClassCastException.
        m_asOwner = (AreYouSureAS) parent;
    }

    /**
     * Displays the message view.
     */
    public HTMLElement PageDisplay()
    {
        // The lookup name must match the literal AreYouSureAS passes to RegisterView, since no
        // shared constant ties the two together.
        HTMLElementCollection myCollection = new HTMLElementCollection();

        // display the messagebox
        myCollection.AddInnerHTMLElement(((AYSMessageView) m_asOwner.GetView("AYSMessageView")).Display());

        return myCollection;
    }

    /**
     * Adds the message view's javascript to the scripts of the parent class.
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myColl = super.DisplayJavaScriptFromChild();
        // The parent may return null, so a fresh collection is started. Otherwise the view's
        // script goes after the parent's entries.
        if ( null == myColl )
        {
            myColl = new HTMLScriptCollection();
        }
        myColl.AddInnerHTMLElement(m_asOwner.GetView("AYSMessageView").DisplayJavascript());
        return myColl;
    }
}
