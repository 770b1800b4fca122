package ru.elsavo.huawei_api.dom.interaction.payment
