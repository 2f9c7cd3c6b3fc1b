package com.xd.telemedicine.bean;

public class VerificationCodeEntify {
}
