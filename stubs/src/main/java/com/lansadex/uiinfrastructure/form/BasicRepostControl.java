// Stand-in for the platform's plain repost control, which is not part of this source.
package com.lansadex.uiinfrastructure.form;

/**
 * The repost control that spaces register as "RepostControl": the form's own actions (save the
 * posted page, Finish, Cancel) and nothing more.
 */
public class BasicRepostControl extends RepostControl
{
    public Object Create()
    {
        return new BasicRepostControl();
    }

    public String GetName()
    {
        return "RepostControl";
    }
}
