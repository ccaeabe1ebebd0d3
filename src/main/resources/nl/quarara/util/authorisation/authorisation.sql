-- Tables that the authorisation classes read, to be run in the schema that they are given.
CREATE TABLE user (USER_OBJID BIGINT, GROUPID BIGINT, USERID VARCHAR(128));
CREATE TABLE applicatn (APPLICATN_OBJID BIGINT, abbrev VARCHAR(128));
CREATE TABLE installapp (INSTALLAPP_OBJID BIGINT, IN_FK_APP_INS_OBJD_1032281632 BIGINT, header VARCHAR(128));
CREATE TABLE menuoption (MENUOPTION VARCHAR(128), usrobjid BIGINT, menuoption_insapobjid BIGINT);
CREATE TABLE usrinstapp (INSAPOBJID BIGINT, userobjid BIGINT);
