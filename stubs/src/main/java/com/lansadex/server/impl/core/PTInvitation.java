// Stand-in for the platform's invitation codes: the codes that an invitation hands out, kept with the invitation.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.XPDateTime;

/**
 * An invitation keeps its codes in the list "Codes", each { name, expiry date, invites left, code }.
 * QueryInvitationCodes gives a row per code: 16 name, 65536 expiry, 131072 code, 262144 invites left.
 */
public class PTInvitation
{
    static Object Call(PTObject invitation, String strName, Object[] args)
    {
        switch (strName)
        {
            case "CreateNewInvitationCode":
                if (null == args[1] || PTStore.ToInt(args[2]) < 1)
                {
                    throw PTObject.Error("An invitation code needs an expiry date and at least one invite.", -2147203000);
                }
                String strCode = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
                Codes(invitation).add(new Object[] { String.valueOf(args[0]), args[1], Integer.valueOf(PTStore.ToInt(args[2])), strCode });
                return Integer.valueOf(Codes(invitation).size());
            case "QueryInvitationCodes":
                List<Object[]> rows = new ArrayList<Object[]>();
                for (Object[] code : Codes(invitation))
                {
                    rows.add(new Object[] { invitation, Integer.valueOf(16), code[0], Integer.valueOf(65536), (XPDateTime) code[1],
                        Integer.valueOf(131072), code[3], Integer.valueOf(262144), code[2] });
                }
                return PTQueryResult.FromObjects(rows);
            default:
                return PTObject.NONE;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object[]> Codes(PTObject invitation)
    {
        if (!(invitation.Get("Codes") instanceof List)) invitation.Set("Codes", new ArrayList<Object[]>());
        return (List<Object[]>) invitation.Get("Codes");
    }
}
