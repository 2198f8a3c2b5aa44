package com.dalrovo.zhijian.quick;

public final class R {}
