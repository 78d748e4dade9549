package com.galbeza.zhihuioa.bean;

import java.util.ArrayList;

//工作计划内容选择
public class TaskPlanDes extends Base{

    //传递的工作计划内容
    public String contentP;
    //传递的选择的参与者
    public ArrayList<Organization.Departments> selectPers = new ArrayList<>();
}
