/*
 * Describes one service region with its address, code, names and an id, plus two UI flags,
 * selected and checked. It implements Serializable so Java serialization can write a whole
 * instance, and getSrId falls back to the region code when no id was stored.
 */
package com.dradafen.smart.bean.result;

import android.text.TextUtils;

import java.io.Serializable;

public class ResourceInfo implements Serializable
{
    private String  httpAddress;/*		服务地址		*/
    private String  serviceRegionAbbreviations;/*		服务区域缩写		*/
    private String  serviceRegionCode;/*		服务区域编码	*/
    private String  serviceRegionEnglishName;/*		服务区域名称	*/
    private String  serviceRegionName;/*		服务区域名称	*/
    private String  srId;/*		地区UID	*/
    /**
     * selected and checked are separate flags; no setter here changes one when the other changes.
     */
    private boolean selected;/*    是否选中   */
    private boolean checked;

    public String getHttpAddress()
    {
        return httpAddress;
    }

    public String getServiceRegionAbbreviations()
    {
        return serviceRegionAbbreviations;
    }

    public String getServiceRegionCode()
    {
        return serviceRegionCode;
    }

    public String getServiceRegionEnglishName()
    {
        return serviceRegionEnglishName;
    }

    public String getServiceRegionName()
    {
        return serviceRegionName;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so with srId unset and serviceRegionCode
     * "X1" this returns "X1"; when both are empty it returns the code as stored, which may be
     * null.
     */
    public String getSrId()
    {
        if (TextUtils.isEmpty(srId)) return getServiceRegionCode();
        return srId;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public void setHttpAddress(String httpAddress)
    {
        this.httpAddress = httpAddress;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setServiceRegionAbbreviations(String serviceRegionAbbreviations)
    {
        this.serviceRegionAbbreviations = serviceRegionAbbreviations;
    }

    public void setServiceRegionCode(String serviceRegionCode)
    {
        this.serviceRegionCode = serviceRegionCode;
    }

    public void setServiceRegionEnglishName(String serviceRegionEnglishName)
    {
        this.serviceRegionEnglishName = serviceRegionEnglishName;
    }

    public void setServiceRegionName(String serviceRegionName)
    {
        this.serviceRegionName = serviceRegionName;
    }

    /**
     * Storing null or an empty string here makes getSrId return the region code instead.
     */
    public void setSrId(String srId)
    {
        this.srId = srId;
    }
}
