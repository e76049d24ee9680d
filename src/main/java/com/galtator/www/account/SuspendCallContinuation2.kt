package com.galtator.www.account
