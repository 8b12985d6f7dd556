// Stand-in for the platform's AStartTreeControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * The control that starts a tree space, bound to its tree model (m_asModel): gives the model the
 * settings of the opener's link ("Multi", "SelectMd", "SubmitMd", "Form", "Input", "Submit",
 * "Title", "SubTitle", "ShowRoot", "RootID", "Access", the id lists "Class", "Display",
 * "Hide", "Select", and "Filter"); subclasses then load the tree.
 */
public abstract class AStartTreeControl implements IControl
{
    protected IModel m_asModel;
    protected AActivitySpace m_asOwner;

    public void Init(IModel model, AActivitySpace parent)
    {
        m_asModel = model;
        m_asOwner = parent;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        if (!(m_asModel instanceof ATreeModel))
        {
            return null;
        }
        ATreeModel model = (ATreeModel) m_asModel;
        model.SetTreeSettings(!"false".equalsIgnoreCase(Arg(htArguments, "Multi", "true")), HTTPHelpers.GetArgumentAsInt(htArguments, "SelectMd", 2),
            HTTPHelpers.GetArgumentAsInt(htArguments, "SubmitMd", 1), Arg(htArguments, "Form", "mainform"), Arg(htArguments, "Input", null),
            Arg(htArguments, "Submit", null), Arg(htArguments, "Title", null), Arg(htArguments, "SubTitle", null));
        model.SetShowRoot(!"false".equalsIgnoreCase(Arg(htArguments, "ShowRoot", "true")));
        model.SetRootID(HTTPHelpers.GetArgumentAsInt(htArguments, "RootID", 1));
        model.SetAccessLevel(HTTPHelpers.GetArgumentAsInt(htArguments, "Access", 1));
        model.SetClassIDsToDisplay(GeneralHelpers.ConvertToInts(Arg(htArguments, "Class", "")));
        model.SetObjectIDsToDisplay(GeneralHelpers.ConvertToInts(Arg(htArguments, "Display", "")));
        model.SetObjectIDsToHide(GeneralHelpers.ConvertToInts(Arg(htArguments, "Hide", "")));
        model.SetObjectIDsToSelect(GeneralHelpers.ConvertToInts(Arg(htArguments, "Select", "")));
        model.SetFilter(Arg(htArguments, "Filter", ""));
        return null;
    }

    /** The first value of the argument, or the default when it is missing. */
    protected static String Arg(XPHashtable htArguments, String strName, String strDefault)
    {
        String strValue = HTTPHelpers.GetArgument(htArguments, strName);
        return (null == strValue) ? strDefault : strValue;
    }
}
