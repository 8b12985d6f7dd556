package com.lansadex.portalpages.common.areyousure;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * 
 * Processes the ask are you sure request
 */
public class AreYouSureControl implements IControl
{
    //
    // Constant data
    //
    public static final String STR_MVC_CLASS_NAME = "AreYouSureControl";

    //
    // Post to self values
    //
    public static final int POSTTOSELF_ACTION_REDIRECT_AFTER_OK = 27;

    //
    // Static data
    //   
    // QueryString
    public static final String  _QS_AYS_SESSION_KEY = "aysSessionKey";
    
    //
    // Data
    //
    protected AActivitySpace m_asOwner = null;
    /**
     * The model is expected to be an AreYouSureModel; the request handler casts it.
     */
    protected IModel m_model = null;

    /**
     * 
     * Reads the session key from the arguments and hands it to the model,
     * which loads the messages stored under that key.
     * 
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        AreYouSureModel aysModel = (AreYouSureModel)m_model;
        
        // Without the key in the arguments the model keeps its current messages.
        if(arguments.ContainsKey(AreYouSureControl._QS_AYS_SESSION_KEY))
        {
            String data[] = (String[])arguments.GetElement(AreYouSureControl._QS_AYS_SESSION_KEY);
            // An empty array or a null first value is ignored; only the first value is used.
            if ( 0 != data.length && null != data[0] )
            {
                // there should only be the one
                aysModel.SetSessionKey( data[0] );
            }
        }

       // This always returns null, on every path.
       return null;
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IControlRO#Create()
     */
    public Object Create()
    {
        return new AreYouSureControl();
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IControlRO#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /*
     * Stores the owning activity space and the model.
     */
    public void Init(IModel model, AActivitySpace space)
    {
        m_asOwner = space;
        m_model = model;
    }
}
