package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * checks if folders or objects can or cannot be deleted.
 * 
 */
public class CheckDeleteControl implements IControl {

    /**
     * name of this control.
     */
    public static final String STR_MVC_CLASS_NAME = "CheckDelete";

    /**
     * parameter which indicates if we are checking for deletion of folders.
     */
    public static final String DELETEFOLDERS = "DeleteFolders";

    /**
     * parameter for the object ids and ptids of objects marked for deletion.
     */
    public static final String OBJECTIDPAIRS = "ObjectIDPairs";

    private AActivitySpace m_asOwner;

    private IObjMgrDeleteRO m_asModel;

    /**
     * public constructor
     */
    public CheckDeleteControl() {
        super();
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable _vcArgs) {
        // Whatever arguments arrive, the user is always sent back to the cached space showing the
        // delete warnings page.
        Redirect result = new Redirect();
        result.SetLinkGetCachedSpace(m_asOwner);

        boolean bFolders = false;
        // Arguments arrive as string arrays, and only the first value is read. A missing
        // DeleteFolders argument means false.
        String[] sValues = (String[]) _vcArgs.GetElement(DELETEFOLDERS);
        if (null != sValues)
            bFolders = XPConvert.ToBoolean(sValues[0]);
        // This is called on every request, so the model always receives a folder flag, even when
        // the argument is absent.
        m_asModel.SetFoldersForDeleteCheck(bFolders);

        sValues = (String[]) _vcArgs.GetElement(OBJECTIDPAIRS);
        // Without ObjectIDPairs, SetObjectsForDeleteCheck is not called and the model's object
        // list is left untouched.
        if (null != sValues) {
            //check the items marked for deletion
            int[] nObjectIDPairs = GeneralHelpers.ConvertToInts(sValues[0]);
            m_asModel.SetObjectsForDeleteCheck(nObjectIDPairs);
        }

        result.SetDisplayPage("ObjMgrDeleteWarnings");
        return result;
    }

    public Object Create() {
        return new CheckDeleteControl();
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * The model must implement IObjMgrDeleteRO, otherwise this cast throws and the control cannot
     * be initialised.
     */
    public void Init(IModel _mvcModel, AActivitySpace _owner) {
        m_asModel = (IObjMgrDeleteRO) _mvcModel;
        m_asOwner = _owner;
    }
}
