/*
 * Describes one product category for device provisioning: ids, guide texts and images,
 * provisioning addresses and connection modes. Categories nest through subList, forming a tree of
 * the same type. Every accessor reads or writes its field directly, with no checks, copies or
 * conversion between related fields.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks into subList, so the List object passed to setSubList must itself be
 * serializable for the whole tree to be written.
 */
public class ProductItemBean implements Serializable {
    /**
     * Static, so these values are not part of any serialized instance; this class's own code does
     * not compare them with any field.
     */
    public static int TYPE_SCAN = 1;//扫码一键配网
    public static int TYPE_MANUAL = 2;//手动配网
    public static int TYPE_QR_CODE = 3;//二维码配网
    public static int TYPE_MANUAL_AP = 4;//AP配网
    /**
     * The single int id and the comma-separated id string are stored independently; setting one
     * does not update the other.
     */
    private int aligenieProductId;//产品所属的阿里id
    private String aligenieProductIdList;//产品所属的阿里id数组(逗号分隔)
    private String apConfigureUrls;//设备AP配网时连接wifi的地址
    private String apName;//设备AP配网时wifi的名字
    private String compatibleConfirmContent;//兼容性确认指引文案
    private String configureHelpContent;//配网帮助文案
    private String configureUrls;//配网地址
    /**
     * connectionMode and connectionModes are likewise separate fields, with no link kept between
     * them.
     */
    private String connectionMode;//产品的连接方式
    private String connectionModes;//产品的连接方式(字符串)
    private String factoryResetContent;//重置提示文案
    private String normalConfirmContent;//设备处于配网准备状态提示语
    private String notConfigureContent;//不能一键配网文案
    private String offlineContent;//离线提示语
    /**
     * pid and pidList are also independent; pidList is stored as given and never split in this
     * class.
     */
    private String pid;//产品标识
    private String pidList;//产品标识列表
    private String productConfigureContent;//产品配网文字说明
    private String productConfigureImage;//配网引导图片
    private String productIcon;//列表图标
    /**
     * Int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int productShowId;//品类产品id
    private String productShowName;
    private int productShowType;
    /**
     * Its getter is isShowProduct, following the boolean naming form; it defaults to false.
     */
    private boolean showProduct;//是否是显示的品类(true-是 false-否)
    /**
     * Null until set, so a leaf category may hold either null or an empty list.
     */
    private List<ProductItemBean> subList;//子类品类列表
    private int updateNum;//品类信息版本

    public int getAligenieProductId() {
        return aligenieProductId;
    }

    public String getAligenieProductIdList() {
        return aligenieProductIdList;
    }

    public String getApConfigureUrls() {
        return apConfigureUrls;
    }

    public String getApName() {
        return apName;
    }

    public String getCompatibleConfirmContent() {
        return compatibleConfirmContent;
    }

    public String getConfigureHelpContent() {
        return configureHelpContent;
    }

    public String getConfigureUrls() {
        return configureUrls;
    }

    public String getConnectionMode() {
        return connectionMode;
    }

    public String getConnectionModes() {
        return connectionModes;
    }

    public String getFactoryResetContent() {
        return factoryResetContent;
    }

    public String getNormalConfirmContent() {
        return normalConfirmContent;
    }

    public String getNotConfigureContent() {
        return notConfigureContent;
    }

    public String getOfflineContent() {
        return offlineContent;
    }

    public String getPid() {
        return pid;
    }

    public String getPidList() {
        return pidList;
    }

    public String getProductConfigureContent() {
        return productConfigureContent;
    }

    public String getProductConfigureImage() {
        return productConfigureImage;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public int getProductShowId() {
        return productShowId;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public int getProductShowType() {
        return productShowType;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean's tree.
     */
    public List<ProductItemBean> getSubList() {
        return subList;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public boolean isShowProduct() {
        return showProduct;
    }

    public void setAligenieProductId(int aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
    }

    public void setAligenieProductIdList(String aligenieProductIdList) {
        this.aligenieProductIdList = aligenieProductIdList;
    }

    public void setApConfigureUrls(String apConfigureUrls) {
        this.apConfigureUrls = apConfigureUrls;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setCompatibleConfirmContent(String compatibleConfirmContent) {
        this.compatibleConfirmContent = compatibleConfirmContent;
    }

    public void setConfigureHelpContent(String configureHelpContent) {
        this.configureHelpContent = configureHelpContent;
    }

    public void setConfigureUrls(String configureUrls) {
        this.configureUrls = configureUrls;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }

    public void setConnectionModes(String connectionModes) {
        this.connectionModes = connectionModes;
    }

    public void setFactoryResetContent(String factoryResetContent) {
        this.factoryResetContent = factoryResetContent;
    }

    public void setNormalConfirmContent(String normalConfirmContent) {
        this.normalConfirmContent = normalConfirmContent;
    }

    public void setNotConfigureContent(String notConfigureContent) {
        this.notConfigureContent = notConfigureContent;
    }

    public void setOfflineContent(String offlineContent) {
        this.offlineContent = offlineContent;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPidList(String pidList) {
        this.pidList = pidList;
    }

    public void setProductConfigureContent(String productConfigureContent) {
        this.productConfigureContent = productConfigureContent;
    }

    public void setProductConfigureImage(String productConfigureImage) {
        this.productConfigureImage = productConfigureImage;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public void setProductShowId(int productShowId) {
        this.productShowId = productShowId;
    }

    public void setProductShowName(String productShowName) {
        this.productShowName = productShowName;
    }

    public void setProductShowType(int productShowType) {
        this.productShowType = productShowType;
    }

    public void setShowProduct(boolean showProduct) {
        this.showProduct = showProduct;
    }

    /**
     * Keeps the given reference without copying, so the caller's list and this bean share state
     * afterwards.
     */
    public void setSubList(List<ProductItemBean> subList) {
        this.subList = subList;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }
}
