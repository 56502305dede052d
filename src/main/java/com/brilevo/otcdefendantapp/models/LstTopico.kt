package com.brilevo.otcdefendantapp.models

/**
 * Item of CTopicos.lstTopicos; no member of it is read.
 */
class LstTopico
