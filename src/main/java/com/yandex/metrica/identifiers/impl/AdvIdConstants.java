package com.yandex.metrica.identifiers.impl;

class AdvIdConstants {
    static final int UNKNOWN = -1;
}
