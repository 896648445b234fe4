/*
 * Describes one user linked to a share: display name, account number, icon URL, userId and nudId.
 * Values are stored as given; the ints read 0 and the strings null until set.
 */
package com.dradafen.smart.bean.result;

public class ShareInfo
{

    private String iconUrl;
    /**
     * A separate int from userId; nothing here ties the two together.
     */
    private int nudId;
    private String userAccountNumber;
    private int userId;
    private String userName;

    public String getIconUrl()
    {
        return iconUrl;
    }

    public int getNudId()
    {
        return nudId;
    }

    public String getUserAccountNumber()
    {
        return userAccountNumber;
    }

    public int getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public void setNudId(int nudId)
    {
        this.nudId = nudId;
    }

    public void setUserAccountNumber(String userAccountNumber)
    {
        this.userAccountNumber = userAccountNumber;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }


}
