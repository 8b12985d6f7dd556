package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;

/**
 * Validates the power search form, forwards all arguments to a new SearchResult space and adds
 * date constraints as milliseconds since 1970.
 */
public class PowerSearchControl implements IControl{
    protected AActivitySpace _parent;
    protected PowerSearchModel _model;
    public static final String STR_MVC_CLASS_NAME = "PowerSearch";

    public PowerSearchControl(){
    }
    public Object Create() {
        return new PowerSearchControl();
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace space) {
        _model = (PowerSearchModel) model;
        _parent = space;
    }

    /**
     * Returns null after raising a friendly error when validation or date storing fails; otherwise
     * returns the redirect.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable args) {

        //EVALUATE DATA VALIDITY

        if(_model.GetMakeClassIDsSelectable()){
            //test if the user made a selection
            boolean userNeededToSelectAtLeastOneType = false;
            if(!_model.GetShowApplicationSelector()) {
                userNeededToSelectAtLeastOneType = true;
            }
            else{
                //test the application drop down value
                Object oValue = args.GetElement("in_ra_req_apps");
                // The dropdown value arrives as a String array and only its first entry is read.
                // Values 0 and 1 require a type checkbox.
                String sValue = ((String[]) oValue)[0];
                int iValue = XPConvert.ToInteger(sValue);
                if (0 == iValue || 1 == iValue) {
                    userNeededToSelectAtLeastOneType = true;
                }
            }
            if (userNeededToSelectAtLeastOneType){
                //test checkbox
                Object oValue = args.GetElement("in_cb_req_objtype");
                if (null == oValue) {
                    //return error

                    UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, _parent.GetString(1553, "ptmsgs_portalbrowsingmsgs"), _parent.GetString(1553, "ptmsgs_portalbrowsingmsgs"));
                    UIErrorHandler.RaiseError(myError, _parent.GetSubSession(), _parent.GetApplication());
                    return null;
                }
            }
        }

        //END EVALUATE DATA VALIDITY

        //SUCCESSFUL RUN
        Redirect r = new Redirect();
        //pass on all arguments we got so no data is lost
        r.AddControlArguments(args);
        r.SetLinkCreateNewSpace("SearchResult", _parent);
        r.SetDisplayPage("SearchResult");
        r.SetControl("searchstart");
        //convert date picker values to timeinmilliseconds
        int numProperties = _model.GetNumPropertyConstraints();
        int numDateProperties = 0;
        for (int j=0; j<numProperties; j++) {
            int propType = _model.GetPropertyType(j);
            // 7 is the datetime property type
            if (7 == propType) {
                //we found a datetime
                numDateProperties ++;
                int propID = _model.GetPropertyID(j);
                //make sure we have named each datetime picker
                //the user may have *not* changed the value and thus the picker "was never created"
                //which means, the saving of the input is even forced when the value is not explicitely retrieved
                //which is why we have to make all date picker components here manually
                _model.MakeAndCacheDateTimePicker(propID);
            }
        }
        if (numDateProperties > 0 ){
            //we have date properties; status 1 is OK, 2 is an error
            int pageStatus = 1;
            // Any exception while storing counts as status 2, an error.
            try{
                pageStatus = _model.StoreAllDateInputs(args);
            }
            catch(Exception e){
                pageStatus = 2;
            }
            // A status other than 1 or 2 returns the redirect without the converted dates.
            if(1 == pageStatus){

                //now we need to collect the time in millis values and write them into the args
                for(int j=0; j<numProperties; j++){
                    int propType = _model.GetPropertyType(j);
                    if(7  == propType){
                        //here we found a new dt property with the name scheme in
                        // " in_tx_comparedate_1_"+(row index of property (not prop id))
                        int propID = _model.GetPropertyID(j);
                        ADatePickerComponent dtPicker = _model.GetDateTimePicker(propID);
                        XPDateTime xpDT = dtPicker.GetDateTimeAsDateTime();
                        // A picker with no date adds no argument for that row.
                        if (null != xpDT){
                            long msec1970 = xpDT.GetTimeInMilliSeconds();
                            // The suffix is the 1-based row index, not the property ID: the third
                            // constraint row gives "in_tx_comparedate_1_3".
                            r.AddControlArgument("in_tx_comparedate_1_"+XPConvert.ToString(j+1), XPConvert.ToString(msec1970));
                        }
                    }
                }
            }
            if(2 == pageStatus){
                String pageMgrErrors = _model.GetPageManagerErrors();
                // Only non-empty messages are shown, but the action stops either way.
                if((null != pageMgrErrors) && (0 < pageMgrErrors.length())){
                    UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, pageMgrErrors, pageMgrErrors);
                    UIErrorHandler.RaiseError(myError, _parent.GetSubSession(), _parent.GetApplication());
                }
                return null;
            }
        }
        return r;
    }//end method
}
