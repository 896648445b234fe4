/*
 * Represents one help question that can hold child questions in subList, so a set of instances
 * forms a tree of any depth. parentId and sortNum are stored numbers only; this class neither
 * links children to parents nor sorts them, which is left to whoever reads the data.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class QuestionInfo
{

    private long createTime;
    /**
     * Int id of the parent question; nothing checks that it matches a questionId elsewhere in the
     * tree.
     */
    private int  parentId;
    private String question;
    private String questionDetail;
    private int    questionId;
    private String questionName;
    private int    sortNum;
    /**
     * Children of the same type; null or empty means a leaf, and each child may carry its own
     * subList.
     */
    private List<QuestionInfo> subList;
    private int top;

    public long getCreateTime()
    {
        return createTime;
    }

    public int getParentId()
    {
        return parentId;
    }

    public String getQuestion()
    {
        return question;
    }

    public String getQuestionDetail()
    {
        return questionDetail;
    }

    public int getQuestionId()
    {
        return questionId;
    }

    public String getQuestionName()
    {
        return questionName;
    }

    public int getSortNum()
    {
        return sortNum;
    }

    public List<QuestionInfo> getSubList()
    {
        return subList;
    }

    public int getTop()
    {
        return top;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setParentId(int parentId)
    {
        this.parentId = parentId;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    public void setQuestionDetail(String questionDetail)
    {
        this.questionDetail = questionDetail;
    }

    public void setQuestionId(int questionId)
    {
        this.questionId = questionId;
    }

    public void setQuestionName(String questionName)
    {
        this.questionName = questionName;
    }

    public void setSortNum(int sortNum)
    {
        this.sortNum = sortNum;
    }

    public void setSubList(List<QuestionInfo> subList)
    {
        this.subList = subList;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    /**
     * Appends subList last, and List.toString calls toString on every child in turn, so the output
     * holds the whole subtree nested in brackets, for example subList=[QuestionInfo{...}] for one
     * child.
     */
    @Override
    public String toString()
    {
        return "QuestionInfo{" +
                "questionId=" + questionId +
                ", questionName='" + questionName + '\'' +
                ", questionDetail='" + questionDetail + '\'' +
                ", createTime=" + createTime +
                ", top=" + top +
                ", parentId=" + parentId +
                ", sortNum=" + sortNum +
                ", question='" + question + '\'' +
                ", subList=" + subList +
                '}';
    }
}
