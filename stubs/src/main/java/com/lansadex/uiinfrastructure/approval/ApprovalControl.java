// Stand-in for the platform's ApprovalControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * The control that an approval page posts to (registered as "ApprovalControl"). The page names
 * its item type in "in_hi_ApprovalType", which becomes the model's current type. Submit (10),
 * Apply (5) and Finish (2) first carry out the choices posted for the items shown: approve or
 * reject (radio "in_ra_ap_TYPE_i": 1 approve, 2 reject, 0 undecided; for the j-th instance of an
 * item "in_ra_ap_TYPE_i_j"), clear (checkbox "in_cb_apclear_TYPE_i"), and an edited name or
 * description; each item with a change runs Execute, and the model then reads the lists again.
 * Other actions: 11-13 sort by name, submitter, date; 14 / 15 next / previous page.
 * Subclasses add their actions after calling super.PerformAction.
 */
public class ApprovalControl extends EditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "ApprovalControl";
    public static final String INPUT_TYPE = "in_hi_ApprovalType";
    public static final int ACTION_SUBMIT = 10;
    public static final int ACTION_SORT_NAME = 11;
    public static final int ACTION_SORT_SUBMITTED_BY = 12;
    public static final int ACTION_SORT_DATE = 13;
    public static final int ACTION_NEXT_PAGE = 14;
    public static final int ACTION_PREVIOUS_PAGE = 15;

    public Object Create()
    {
        return new ApprovalControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    // Names of the inputs of the i-th item shown (and of its j-th instance).
    static String ChoiceName(ApprovalItemType type, int i)
    {
        return "in_ra_ap_" + type.GetName() + "_" + i;
    }

    static String InstanceChoiceName(ApprovalItemType type, int i, int j)
    {
        return ChoiceName(type, i) + "_" + j;
    }

    static String ClearName(ApprovalItemType type, int i)
    {
        return "in_cb_apclear_" + type.GetName() + "_" + i;
    }

    static String NameInputName(ApprovalItemType type, int i)
    {
        return "in_tx_apname_" + type.GetName() + "_" + i;
    }

    static String DescriptionInputName(ApprovalItemType type, int i)
    {
        return "in_ta_apdesc_" + type.GetName() + "_" + i;
    }

    protected void PerformAction(int nAction)
    {
        AApprovalModel model = GetApprovalModel();
        ApprovalItemType type = null;
        if (null != model)
        {
            type = GetPostedType(model);
            if (null != type)
            {
                model.SetCurrentType(type);
            }
        }
        if (null != model && null != type)
        {
            switch (nAction)
            {
                case ACTION_SUBMIT:
                case ACTION_APPLY:
                case ACTION_FINISH:
                    ExecuteChoices(model, type);
                    break;
                case ACTION_SORT_NAME:
                    model.SetSort(AApprovalModel.SORT_NAME);
                    break;
                case ACTION_SORT_SUBMITTED_BY:
                    model.SetSort(AApprovalModel.SORT_SUBMITTED_BY);
                    break;
                case ACTION_SORT_DATE:
                    model.SetSort(AApprovalModel.SORT_DATE);
                    break;
                case ACTION_NEXT_PAGE:
                    model.SetCurrentPageNumber(type, model.GetCurrentPageNumber(type) + 1);
                    break;
                case ACTION_PREVIOUS_PAGE:
                    model.SetCurrentPageNumber(type, model.GetCurrentPageNumber(type) - 1);
                    break;
                default:
                    break;
            }
        }
        super.PerformAction(nAction);
    }

    /** The model's supported type named in the posted form, or null. */
    protected ApprovalItemType GetPostedType(AApprovalModel model)
    {
        String strName = HTTPHelpers.GetArgument(m_htFormData, INPUT_TYPE);
        XPArrayList alTypes = model.GetSupportedItemTypes();
        if (null == strName || null == alTypes)
        {
            return null;
        }
        IXPEnumerator e = alTypes.GetEnumerator();
        while (e.MoveNext())
        {
            ApprovalItemType type = (ApprovalItemType) e.GetCurrent();
            if (strName.equals(type.GetName()))
            {
                return type;
            }
        }
        return null;
    }

    /** Carries out what was chosen for the items of the type's page shown, then drops the lists. */
    protected void ExecuteChoices(AApprovalModel model, ApprovalItemType type)
    {
        IXPEnumerator items = model.GetItemDescriptors(type);
        if (null == items)
        {
            return;
        }
        boolean bChanged = false;
        int i = 0;
        while (items.MoveNext())
        {
            AItemDescriptor item = (AItemDescriptor) items.GetCurrent();
            boolean bDecided = false;
            boolean bEdited = false;
            if (!model.GetDisableRadioSelection())
            {
                String strChoice = HTTPHelpers.GetArgument(m_htFormData, ChoiceName(type, i));
                if ("1".equals(strChoice))
                {
                    item.Approve();
                    bDecided = true;
                }
                else if ("2".equals(strChoice))
                {
                    item.Reject();
                    bDecided = true;
                }
            }
            if (model.GetAllowClearingOfApprovalRequests() && model.GetAllowClearingOfItem(item)
                && null != HTTPHelpers.GetArgument(m_htFormData, ClearName(type, i)))
            {
                item.Clear();
                bDecided = true;
            }
            if (model.IsTitleEditable())
            {
                String strName = HTTPHelpers.GetArgument(m_htFormData, NameInputName(type, i));
                if (null != strName && !strName.equals(item.GetName()))
                {
                    item.SetName(strName);
                    bEdited = true;
                }
            }
            if (model.IsDescriptionEditable())
            {
                String strDesc = HTTPHelpers.GetArgument(m_htFormData, DescriptionInputName(type, i));
                if (null != strDesc && !strDesc.equals(item.GetDescription()))
                {
                    item.SetDescription(strDesc);
                    bEdited = true;
                }
            }
            if (bDecided || bEdited)
            {
                item.Execute();
                bChanged = true;
            }
            // A decision on the whole item covers its instances; otherwise each instance's own.
            if (!bDecided && !model.GetDisableRadioSelection() && model.GetDisplayInstances(type))
            {
                IXPEnumerator instances = item.GetInstances();
                int j = 0;
                while (instances.MoveNext())
                {
                    AInstanceDescriptor instance = (AInstanceDescriptor) instances.GetCurrent();
                    String strChoice = HTTPHelpers.GetArgument(m_htFormData, InstanceChoiceName(type, i, j));
                    if ("1".equals(strChoice) || "2".equals(strChoice))
                    {
                        if ("1".equals(strChoice))
                        {
                            instance.Approve();
                        }
                        else
                        {
                            instance.Reject();
                        }
                        instance.Execute();
                        bChanged = true;
                    }
                    j++;
                }
            }
            i++;
        }
        if (bChanged)
        {
            model.ClearCache();
            model.SetCurrentPageNumber(type, model.GetCurrentPageNumber(type));
        }
    }

    protected AApprovalModel GetApprovalModel()
    {
        return (m_model instanceof AApprovalModel) ? (AApprovalModel) m_model : null;
    }
}
