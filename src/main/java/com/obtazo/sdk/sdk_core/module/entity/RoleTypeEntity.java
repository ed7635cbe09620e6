package com.obtazo.sdk.sdk_core.module.entity;

/**
 * Kind of role report: create role, enter server, level up.
 */
public enum RoleTypeEntity {
    REGISTER,
    LOGIN,
    LEVEL_UP
}
